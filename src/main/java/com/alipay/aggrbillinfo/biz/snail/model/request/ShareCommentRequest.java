package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * @Description: 帖子评论请求对象
 */
public class ShareCommentRequest extends BaseRequest {
    /**
     * 帖子ID
     */
    public String shareRecordId;

    /**
     * 评论模版ID，这里模版主要是一些常用短语的ID
     */
    public String commentTemplateId;

    /**
     * 评论ID
     */
    public String commentId;

    /**
     * 评论内容
     */
    public String comment;

    /**
     * 评论状态
     */
    public String commentStatus;

}
