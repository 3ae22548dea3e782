package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * 我的中奖记录
 */
public class LotteryUserRecordRequest extends BasePageRequest {

    /**
     * 用户ID
     */
    public String memberUserId;

    /**
     * 活动ID
     */
    public String activityId;
}
