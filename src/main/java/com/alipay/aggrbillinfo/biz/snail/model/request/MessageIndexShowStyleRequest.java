package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 消息设置展示样式请求对象
 */
public class MessageIndexShowStyleRequest extends BasePageRequest {
}
