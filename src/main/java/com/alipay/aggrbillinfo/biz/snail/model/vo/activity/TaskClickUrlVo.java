/*
 * Pairs a channel with the task link to use for it, as listed in ConfigureActivityTaskVo.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.activity;

public class TaskClickUrlVo {
    /**
     * 渠道
     */
    public String channel;
    /**
     * 任务链接
     */
    public String clickUrl;
}
