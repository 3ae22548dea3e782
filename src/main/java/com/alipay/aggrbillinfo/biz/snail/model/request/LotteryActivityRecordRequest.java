/*
 * Paged request adding an activity ID, a member user ID and a status string.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * 活动抽奖记录
 */
public class LotteryActivityRecordRequest extends BasePageRequest {

    /**
     * 活动ID
     */
    public String activityId;

    /**
     * 用户ID
     */
    public String memberUserId;

    public String status;
}
