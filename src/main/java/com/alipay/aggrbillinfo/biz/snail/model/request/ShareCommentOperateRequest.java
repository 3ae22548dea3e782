package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * @Description: 管理后台帖子评论操作请求对象
 */
public class ShareCommentOperateRequest extends BaseRequest {

    /**
     * 推送ID
     */
    public  String   shareRecordId;

    /**
     * 评论的ID
     */
    public  String   commentId;

    /**
     * 评论流水ID
     */
    public  String   commentTransId;
}
