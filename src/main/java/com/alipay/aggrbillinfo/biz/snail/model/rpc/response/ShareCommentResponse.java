package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareCommentTransVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * 提交评论响应体
 *
 */
public class ShareCommentResponse extends BaseRpcResponse {
    /**
     * 评论id
     */
    public String commentId;
    /**
     * 评论状态
     */
    public String commentStatus;
    /**
     * 评论内容 包含翻译
     */
    public ShareCommentTransVo commentTrans;
}
