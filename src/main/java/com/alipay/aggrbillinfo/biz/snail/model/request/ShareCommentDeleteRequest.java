package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 评论删除请求对象
 */
public class ShareCommentDeleteRequest extends BasePageRequest {
    /**
     * 评论流水ID
     */
    public  String commentTransId;
}
