package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.MessageInfoVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.Date;
import java.util.List;

/**
 * Description: 消息盒子查询结果
 */
public class MessageIndexResponse extends BaseRpcResponse {
    /**
     * 默认展示的消息列表
     */
    public List<MessageInfoVo> messageInfos;

    /**
     * 当前页
     */
    public Long                currentPage;

    /**
     * 总数量
     */
    public Long                totalCount;

    /**
     * 总页数
     */
    public Long                totalPage;

    /**
     * 每页数量
     */
    public Long                pageSize;

    /**
     * 总未读量
     */
    public Long                totalUnreadCount;

    /**
     * 当天展示样式
     */
    public String              showStyle;

    /**
     * 系统时间
     */
    public Date                systemTime;
}
