/*
 * RPC response carrying one quota amount as a nullable Long.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class AdhereResponse extends BaseRpcResponse {
    public Long quota;
}
