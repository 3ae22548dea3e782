/*
 * Adds no fields; the outcome comes solely from inherited BaseRpcResponse members.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class ShareImagesModifyResponse extends BaseRpcResponse {
}
