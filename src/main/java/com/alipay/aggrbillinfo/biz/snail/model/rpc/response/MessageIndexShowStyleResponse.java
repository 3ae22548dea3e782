package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.Date;

/**
 * Description: 消息盒子样式
 */
public class MessageIndexShowStyleResponse extends BaseRpcResponse {

    /**
     * 当前页
     */
    public Long currentPage;

    /**
     * 总数量
     */
    public Long totalCount;

    /**
     * 每页数量
     */
    public Long pageSize;

    /**
     * 总页数
     */
    public Long totalPage;

    /**
     * 总未读量
     */
    public Long totalUnreadCount;

    /**
     * 展示样式
     */
    public String showStyle;

    /**
     * 消息盒子未读总数
     */
    public Long totalBoxUnreadBox;

    /**
     * 系统时间
     */
    public Date systemTime;
}
