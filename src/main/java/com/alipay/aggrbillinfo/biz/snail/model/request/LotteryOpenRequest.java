package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * 活动揭晓列表
 */
public class LotteryOpenRequest extends BasePageRequest {
    /**
     * 活动类型，默认 SINGLE_LOTTERY
     */
    public String activityType = "SINGLE_LOTTERY";

}
