package com.alipay.mobile.aompfavorite.base.rpc.api;

import com.alipay.mobile.aompfavorite.base.rpc.request.MiniAppInfoBatchQueryRequestPB;
import com.alipay.mobile.aompfavorite.base.rpc.result.MiniAppInfoBatchQueryResultPB;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * The server's mini app info facade: names and icons of apps by id.
 */
public interface MiniAppInfoQueryRpcService {
    @OperationType("alipay.openservice.miniapp.info.batchQuery")
    @SignCheck
    MiniAppInfoBatchQueryResultPB batchQueryMiniAppInfo(MiniAppInfoBatchQueryRequestPB request);
}
