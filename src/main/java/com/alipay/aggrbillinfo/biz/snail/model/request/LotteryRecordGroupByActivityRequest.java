package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * 中奖记录group by 活动id的请求
 */
public class LotteryRecordGroupByActivityRequest extends SnailMemberRequest{
    /**
     * 默认获取的活动的记录数
     */
    public Integer defaultRecordSize = 4;
}
