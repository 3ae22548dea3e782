package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 折扣购买
 */
public class DiscountBuyRequest extends BaseRequest {
    /**
     * 订单类型，默认 NORMAL
     */
    public String orderType = "NORMAL";

    /**
     * 抽奖ID
     */
    public String lotteryId;

    /**
     * 抢购价格
     */
    public String discountPrice;
}
