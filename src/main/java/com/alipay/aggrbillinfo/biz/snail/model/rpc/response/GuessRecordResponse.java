/*
 * RPC response listing guess bets as transaction value objects.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.GuessTransVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class GuessRecordResponse extends BaseRpcResponse {

    public List<GuessTransVo> guessTransList ;
}
