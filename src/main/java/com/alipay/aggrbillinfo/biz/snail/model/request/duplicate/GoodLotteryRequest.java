/*
 * Request naming an activity and its type, an item and its type, and a payment type, all as
 * unchecked strings.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.duplicate;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class GoodLotteryRequest extends BaseRequest {
    public String activityId;
    /**
     * 活动类型
     */
    public String activityType;
    /**
     * 商品类型
     */
    public String itemType;

    /**
     * 商品id
     */
    public String itemId;

    /**
     * The payment type travels as free text, not as an enum.
     */
    public String paymentType;

}
