/*
 * RPC response carrying a single string value to the client.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class DrmClientResponse extends BaseRpcResponse {

    public String value;
}
