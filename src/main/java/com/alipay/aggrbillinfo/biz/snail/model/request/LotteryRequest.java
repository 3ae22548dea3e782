package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 抽奖
 */
public class LotteryRequest extends BaseRequest {
    /**
     * 商品ID
     */
    public String itemId;

    /**
     * 活动ID
     */
    public String activityId;

    /**
     * 是否分组
     */
    public Boolean mixGroup;

    /**
     * 类型，默认 TBK_GOODS
     */
    public String type = "TBK_GOODS";

    /**
     * 抽奖类型，默认 MANUAL
     */
    public String lotteryType = "MANUAL";
}
