/*
 * RPC response returning a single domain string to the caller.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class DomainResponse extends BaseRpcResponse {

    public String domain;


}
