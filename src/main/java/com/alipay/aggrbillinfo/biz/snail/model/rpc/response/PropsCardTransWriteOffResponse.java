/*
 * Declares no fields of its own, so the reply carries only what BaseRpcResponse holds.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class PropsCardTransWriteOffResponse extends BaseRpcResponse {
}
