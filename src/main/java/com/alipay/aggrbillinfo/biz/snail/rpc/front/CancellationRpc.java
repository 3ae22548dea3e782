/*
 * Declares the account-cancellation RPC operations: one to cancel an account and one to fetch
 * cancellation info. Each method is bound to an operation name by @OperationType and marked
 * @SignCheck.
 */
package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.CancelAccountRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.CancelInfoResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * 注销
 */
public interface CancellationRpc {

    /**
     * 注销
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.account.cancel")
    @SignCheck
    BaseRpcResponse cancelAccount(CancelAccountRequest request);

    /**
     * Takes only the common BaseRequest and returns a CancelInfoResponse; a client can call this
     * before cancelAccount to show the details.
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.account.cancel.info")
    @SignCheck
    CancelInfoResponse cancelAccountInfo(BaseRequest request);
}
