/*
 * Request for order details, carrying item, order, freeGetRecordId and red bag IDs. orderType
 * defaults to NORMAL, which the existing comment ties to the mall.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.mall;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class OrderInfoRequest extends BaseRequest {
    /**
     * 商品id
     */
    public String itemId;
    /**
     * 订单ID
     */
    public String orderId;
    /**
     * 用户抽赚记录id
     */
    public String freeGetRecordId;

    //红包ID
    public String redBagId;

    // 默认为商城
    public String orderType = "NORMAL";
}
