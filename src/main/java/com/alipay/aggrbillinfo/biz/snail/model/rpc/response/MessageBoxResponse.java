package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.MessageInfoVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * Description: 消息盒子查询结果
 */
public class MessageBoxResponse extends BaseRpcResponse {
    /**
     * 图标链接
     */
    public String boxIcon;

    /**
     * 消息列表
     */
    public List<MessageInfoVo> messageInfos;
}
