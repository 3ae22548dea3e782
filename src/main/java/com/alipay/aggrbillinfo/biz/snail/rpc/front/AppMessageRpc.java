package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.AppMessagePushRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.AppMessagePushStatusResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * app消息推送
 */
public interface AppMessageRpc {

    /**
     * app消息推送
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.app.message.push")
    @SignCheck
    BaseRpcResponse appMessagePush(AppMessagePushRequest request);

    /**
     * app消息推送状态查询
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.app.message.push.status")
    @SignCheck
    AppMessagePushStatusResponse getMessagePushStatus(AppMessagePushRequest request);
}
