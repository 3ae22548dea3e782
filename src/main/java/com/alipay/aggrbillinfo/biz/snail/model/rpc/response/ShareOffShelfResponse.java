/*
 * Adds no fields; only BaseRpcResponse's inherited members carry the result.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class ShareOffShelfResponse extends BaseRpcResponse {
}
