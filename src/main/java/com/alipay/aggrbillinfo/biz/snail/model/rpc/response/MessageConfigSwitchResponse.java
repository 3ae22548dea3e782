package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * Description: 消息通知开关保存
 */
public class MessageConfigSwitchResponse extends BaseRpcResponse {
}
