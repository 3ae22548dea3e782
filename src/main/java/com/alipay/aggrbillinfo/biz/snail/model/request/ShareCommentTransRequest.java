package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 帖子评论请求对象
 */
public class ShareCommentTransRequest extends BasePageRequest {
    /**
     * 帖子ID
     */
    public String shareRecordId;
}
