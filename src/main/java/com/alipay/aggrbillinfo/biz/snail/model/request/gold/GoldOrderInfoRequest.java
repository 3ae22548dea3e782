/*
 * Asks for order-preview details of one item, picked only by its item id.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.gold;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class GoldOrderInfoRequest extends BaseRequest {

    /**
     * 商品ID
     */
    public String itemId;

}
