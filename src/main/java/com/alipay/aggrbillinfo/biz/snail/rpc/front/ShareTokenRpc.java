/*
 * Single RPC that takes a share token and returns a link URL for it, bound to its operation type
 * and marked @SignCheck.
 */
package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.ShareTokenRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareTokenInfoResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

public interface ShareTokenRpc {

    @SignCheck
    @OperationType("alipay.mobile.aggrbillinfo.share.passwords.info")
    ShareTokenInfoResponse shareTokenInfo(ShareTokenRequest shareTokenRequest);
}
