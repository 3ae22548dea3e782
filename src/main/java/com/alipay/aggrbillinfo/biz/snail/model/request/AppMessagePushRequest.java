package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 消息提醒请求
 */
public class AppMessagePushRequest extends BaseRequest {

    /**
     * 推送状态，默认 ON
     */
    public String pushStatus = "ON";

    /**
     * 消息模板ID
     */
    public String templateId;
}
