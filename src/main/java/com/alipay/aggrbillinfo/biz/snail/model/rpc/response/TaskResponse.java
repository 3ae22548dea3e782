package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * 单个任务响应体
 *
 */
public class TaskResponse extends BaseRpcResponse {
    /**
     * 任务状态
     */
    public String taskStatus;

    /**
     * 剩余时间,单位秒
     */
    public Long remainTime = 0L;

    /**
     * 获取草料
     */
    public Long taskPrizeNum;

    /**
     * 获取方式
     */
    public String taskPrizeType;


}
