/*
 * Places a gold order: the client sends the delivery address id, the item id and the price it
 * expects to pay, all as strings.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.gold;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class GoldOrderRequest extends BaseRequest {

    /**
     * 地址ID
     */
    public String addressId;

    /**
     * 商品ID
     */
    public String itemId;

    /**
     * 支付价格
     */
    public String price;

}
