/*
 * Client-facing RPC interface for the gold center: browse items, preview an order, place it and
 * list past orders. Each method is bound to an operation type string and marked with @SignCheck.
 * index and itemList both take a paged request. orderInfo returns the item, the address and the
 * price, which line up with the address id, item id and price fields that createOrder takes.
 */
package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.BasePageRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.gold.GoldOrderInfoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.gold.GoldOrderRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.gold.GoldCenterIndexResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.gold.GoldCenterItemResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.gold.GoldOrderInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.gold.GoldOrderRecordResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.gold.GoldOrderResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

public interface GoldCenterRpc {

    @SignCheck
    @OperationType("alipay.mobile.aggrbillinfo.gold.center.index")
    GoldCenterIndexResponse index(BasePageRequest request);

    @SignCheck
    @OperationType("alipay.mobile.aggrbillinfo.gold.center.item.list")
    GoldCenterItemResponse itemList(BasePageRequest request);

    /**
     * Takes the price as a client-sent string next to the item and address ids.
     */
    @SignCheck
    @OperationType("alipay.mobile.aggrbillinfo.gold.center.order.create")
    GoldOrderResponse createOrder(GoldOrderRequest goldOrderRequest);

    @SignCheck
    @OperationType("alipay.mobile.aggrbillinfo.gold.center.order.info")
    GoldOrderInfoResponse orderInfo(GoldOrderInfoRequest goldOrderInfoRequest);

    /**
     * Reuses the base page request, though GoldOrderRecordResponse carries no total count.
     */
    @SignCheck
    @OperationType("alipay.mobile.aggrbillinfo.gold.center.order.list")
    GoldOrderRecordResponse orderList(BasePageRequest basePageRequest);

}
