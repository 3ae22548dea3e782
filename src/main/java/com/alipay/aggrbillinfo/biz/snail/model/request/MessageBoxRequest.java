package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * 红点请求
 */
public class MessageBoxRequest extends BasePageRequest {
    /**
     * 业务类型
     */
    public String bizType;
}
