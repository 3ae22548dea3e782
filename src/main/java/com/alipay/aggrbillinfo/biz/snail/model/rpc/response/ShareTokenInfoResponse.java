/*
 * Response to a share token lookup that returns a link URL for the token.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class ShareTokenInfoResponse extends BaseRpcResponse {

    public String linkUrl;
}
