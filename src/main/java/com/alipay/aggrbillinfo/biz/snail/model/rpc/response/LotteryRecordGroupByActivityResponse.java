/*
 * Holds grouped lottery records for a reply. haveLuckyRecords starts false and is not derived from
 * groupRecords, so the producer must set it itself.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryRecordGroupByActivityVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class LotteryRecordGroupByActivityResponse extends BaseRpcResponse {

    public boolean haveLuckyRecords = false;

    public String lotteryAutoRuleUrl;

    /**
    * 中奖名单
    */
    public List<LotteryRecordGroupByActivityVo> groupRecords;
}
