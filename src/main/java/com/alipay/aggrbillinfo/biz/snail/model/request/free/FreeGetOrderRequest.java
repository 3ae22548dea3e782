/*
 * Order request carrying an address ID, an item record ID and a price.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.free;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class FreeGetOrderRequest extends BaseRequest {
    /**
     * Names the delivery address to use; it is not checked here.
     */
    public String addressId;
    /**
     * 商品记录ID
     */
    public String itemId;
    /**
     * 价格
     */
    public String price;

}
