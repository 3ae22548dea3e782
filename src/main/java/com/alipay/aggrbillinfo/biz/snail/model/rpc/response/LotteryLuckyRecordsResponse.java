/*
 * Wraps one list of records grouped by activity for an RPC reply. The list stays null until a
 * caller sets it.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryRecordGroupByActivityVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class LotteryLuckyRecordsResponse extends BaseRpcResponse {

    /**
    * 中奖名单
    */
    public List<LotteryRecordGroupByActivityVo> lotteryLuckyRecords;

}
