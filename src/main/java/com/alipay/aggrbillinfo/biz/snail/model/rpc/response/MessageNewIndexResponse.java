package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.MessageInfoVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * Description: 消息盒子查询结果
 */
public class MessageNewIndexResponse extends BaseRpcResponse {

    /**
     * 红点数
     */
    public int redDotNum = 0;

    /**
     * 未读数
     */
    public int unReadNum = 0;

    /**
     * 消息列表
     */
    public List<MessageInfoVo> messageInfoVoList;

}
