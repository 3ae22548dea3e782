/*
 * Request holding only the item record ID for an order-info lookup.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.free;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class FreeGetOrderInfoRequest extends BaseRequest {
    /**
     * 商品记录ID
     */
    public String itemId;
}
