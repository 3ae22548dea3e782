/*
 * Declares seven remote operations, each bound to an operation name by @OperationType and every
 * one marked @SignCheck. Both queries take MiniAppKeepQueryRequestPB and return
 * MiniAppKeepQueryResultPB. The four single changes share MiniAppKeepRpcRequestPB and
 * BaseRpcResultPB.
 */
package com.alipay.mobile.aompfavorite.base.rpc.api;

import com.alipay.mobile.aompfavorite.base.rpc.request.MiniAppKeepAggregateUpdateRpcRequestPB;
import com.alipay.mobile.aompfavorite.base.rpc.request.MiniAppKeepQueryRequestPB;
import com.alipay.mobile.aompfavorite.base.rpc.request.MiniAppKeepRpcRequestPB;
import com.alipay.mobile.aompfavorite.base.rpc.result.BaseRpcResultPB;
import com.alipay.mobile.aompfavorite.base.rpc.result.MiniAppKeepQueryResultPB;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * The server's favorites facade for mini apps: query, add, cancel, pin, unpin, and a batch of
 * pending local changes.
 */
public interface MiniAppKeepRpcService {
    /**
     * isKeep and queryKeep differ only in operation name and send the same request type, so the
     * server tells them apart by that name.
     */
    @OperationType("alipay.openservice.miniapp.keep.isKeep")
    @SignCheck
    MiniAppKeepQueryResultPB isKeep(MiniAppKeepQueryRequestPB request);

    @OperationType("alipay.openservice.miniapp.keep.queryKeep")
    @SignCheck
    MiniAppKeepQueryResultPB queryKeep(MiniAppKeepQueryRequestPB request);

    @OperationType("alipay.openservice.miniapp.keep.addKeep")
    @SignCheck
    BaseRpcResultPB addKeep(MiniAppKeepRpcRequestPB request);

    @OperationType("alipay.openservice.miniapp.keep.cancelKeep")
    @SignCheck
    BaseRpcResultPB cancelKeep(MiniAppKeepRpcRequestPB request);

    @OperationType("alipay.openservice.miniapp.keep.addTop")
    @SignCheck
    BaseRpcResultPB addTop(MiniAppKeepRpcRequestPB request);

    @OperationType("alipay.openservice.miniapp.keep.cancelTop")
    @SignCheck
    BaseRpcResultPB cancelTop(MiniAppKeepRpcRequestPB request);

    /**
     * This is the only method with its own request type. Its answer is the plain BaseRpcResultPB,
     * so the response carries no per-item outcome fields.
     */
    @OperationType("alipay.openservice.miniapp.keep.aggregateUpdate")
    @SignCheck
    BaseRpcResultPB aggregateKeepUpdateOperation(MiniAppKeepAggregateUpdateRpcRequestPB request);
}
