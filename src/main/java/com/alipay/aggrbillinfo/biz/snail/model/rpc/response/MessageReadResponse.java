package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * Description: 消息已读状态修改
 */
public class MessageReadResponse extends BaseRpcResponse {
}
