package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 抽奖
 */
public class LotteryInfoRequest extends BaseRequest {
    /**
     * 商品ID
     */
    public String itemId;

    /**
     * 活动ID
     */
    public String activityId;

    /**
     * 用户ID
     */
    public String memberUserId;

    /**
     * 类型，默认 TBK_GOODS
     */
    public String type = "TBK_GOODS";
}
