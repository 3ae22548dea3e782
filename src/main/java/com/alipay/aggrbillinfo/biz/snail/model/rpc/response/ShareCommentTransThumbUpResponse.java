/*
 * Adds no fields; the result is carried by BaseRpcResponse's inherited members.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class ShareCommentTransThumbUpResponse extends BaseRpcResponse {
}
