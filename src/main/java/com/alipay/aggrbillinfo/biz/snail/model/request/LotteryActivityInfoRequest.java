package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 抽奖
 */
public class LotteryActivityInfoRequest extends BaseRequest {
    /**
     * 活动ID
     */
    public String activityId;

    /**
     * 活动类型，默认 SINGLE_LOTTERY
     */
    public String activityType = "SINGLE_LOTTERY";
}
