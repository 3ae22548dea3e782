package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.MessageNotifySwitchGroupVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * Description: 消息通知配置查询结果
 */
public class MessageConfigResponse extends BaseRpcResponse {
    /**
     * 配置列表
     */
    public List<MessageNotifySwitchGroupVo> notifySwitches;
}
