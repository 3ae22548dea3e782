/*
 * RPC response returning guess records grouped by activity, with each group held as one value
 * object.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.guess.GuessRecordGroupByActivityVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class GuessRecordGroupByActivityResponse extends BaseRpcResponse {

    public List<GuessRecordGroupByActivityVo> guessRecords ;
}
