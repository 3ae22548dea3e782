package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 帖子内容修改请求对象
 */
public class ShareContentModifyRequest extends BasePageRequest {
    /**
     * 推送ID
     */
    public  String       shareRecordId;

    /**
     * 帖子内容
     */
    public  String       shareContent;
}
