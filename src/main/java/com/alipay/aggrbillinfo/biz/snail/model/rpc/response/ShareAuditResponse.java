/*
 * Adds no fields; the result rests entirely on BaseRpcResponse's inherited members.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class ShareAuditResponse extends BaseRpcResponse {
}
