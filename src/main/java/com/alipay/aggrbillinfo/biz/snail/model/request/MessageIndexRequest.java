package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 消息列表请求对象
 */
public class MessageIndexRequest extends BasePageRequest {
}
