/*
 * Adds no fields; only BaseRpcResponse's inherited members carry the outcome.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class ShareCommentPullBlackResponse extends BaseRpcResponse {
}
