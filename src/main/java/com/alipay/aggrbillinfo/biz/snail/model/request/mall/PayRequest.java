/*
 * Payment request with a pay type, the final price as text, freeGetRecordId and an order ID.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.mall;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class PayRequest extends BaseRequest {
    public String payType;

    /**
     * 最终售价
     */
    public String finalPrice;

    public String freeGetRecordId;

    public String orderId;

    /**
     * Defaults to NORMAL when the caller doesn't set it.
     */
    public String orderType = "NORMAL";
}
