/*
 * Adds no fields; only inherited BaseRpcResponse members report the outcome.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class ShareVideosModifyResponse extends BaseRpcResponse {
}
