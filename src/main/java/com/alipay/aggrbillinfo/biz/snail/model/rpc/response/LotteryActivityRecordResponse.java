/*
 * RPC response listing lottery activity records as value objects; the list is null until set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryActivityRecordVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class LotteryActivityRecordResponse extends BaseRpcResponse {

    public List<LotteryActivityRecordVo> lotteryRecords ;
}
