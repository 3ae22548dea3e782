package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 帖子下架请求对象
 */
public class ShareOffShelfRequest extends BasePageRequest {
    /**
     * 推送ID
     */
    public  String       shareRecordId;
}
