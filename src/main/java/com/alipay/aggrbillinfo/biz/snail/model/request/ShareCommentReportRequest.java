package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * @Description: 评论中心举报请求对象
 */
public class ShareCommentReportRequest extends BaseRequest {

    /**
     * 推送ID
     */
    public  String   shareRecordId;

    /**
     * 评论ID
     */
    public  String   commentId;

    /**
     * 评论流水ID
     */
    public  String   commentTransId;

    /**
     * 举报模版TemplateID
     */
    public  int      reportTemplateId   = -1;

    /**
     * 举报描述
     */
    public  String   reportDesc;
}
