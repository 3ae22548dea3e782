package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * 评论删除响应
 **/
public class ShareCommentDeleteResponse extends BaseRpcResponse {
}
