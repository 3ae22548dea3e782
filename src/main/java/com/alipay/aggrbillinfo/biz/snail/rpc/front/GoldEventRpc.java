/*
 * RPC interface for managing gold events: add one, list them page by page with filters, and
 * operate on one by id. All three methods are marked @SignCheck and bound to an operation type
 * string.
 */
package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.gold.GoldAddRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.gold.GoldListRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.gold.GoldOperateRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.gold.GoldListResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

public interface GoldEventRpc {

    /**
     * Returns only the base response, so no new event id comes back to the caller.
     */
    @SignCheck
    @OperationType("alipay.mobile.aggrbillinfo.gold.event.add")
    BaseRpcResponse addGoldEvent(GoldAddRequest goldAddRequest);

    @SignCheck
    @OperationType("alipay.mobile.aggrbillinfo.gold.event.list")
    GoldListResponse goldEventList(GoldListRequest goldListRequest);

    /**
     * The request's type starts as "RUN", so a caller that sends only eventId asks for that
     * operation.
     */
    @SignCheck
    @OperationType("alipay.mobile.aggrbillinfo.gold.event.operate")
    BaseRpcResponse operateGoldEvent(GoldOperateRequest request);
}
