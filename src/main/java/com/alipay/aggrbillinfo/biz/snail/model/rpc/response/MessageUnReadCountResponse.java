package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * Description: 未读消息数统计结果
 */
public class MessageUnReadCountResponse extends BaseRpcResponse {
    /**
     * 消息中汪汪力版本
     */
    public String memberVersionKey = "";

    /**
     * 快照最近查询时间
     */
    public long   shareLatestTime  = -1L;

    /**
     * 红点数量
     */
    public int    redDotNum        = 0;

    /**
     * 未读数量
     */
    public int    unReadNum        = 0;
}
