package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * @Description: 消息读取请求对象
 */
public class MessageReadRequest extends BaseRequest {
    /**
     * 消息ID
     */
    public  String   messageId;

    /**
     * 消息类型
     */
    public  String   bizType;
}
