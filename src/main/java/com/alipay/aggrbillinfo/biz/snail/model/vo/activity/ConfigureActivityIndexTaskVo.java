/*
 * Holds one task as shown on an activity's index page: id, type, texts, icon, link, status and
 * progress, plus an outside business number and a timestamp string. Status starts as "NONE" and
 * both counts start at 0, so an untouched task reads as not started with 0 of 0 done.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.activity;

public class ConfigureActivityIndexTaskVo {
    /**
     * 任务id
     */
    public String taskId;

    /**
     * 任务类型
     */
    public String type;

    /**
     * 任务标题
     */
    public String title;

    /**
     * 任务副标题
     */
    public String subTitle;

    /**
     * 任务领取按钮文案
     */
    public String buttonText;

    /**
     * 任务图片
     */
    public String icon;

    /**
     * 任务点击跳转链接
     */
    public String clickUrl;


    /**
     * 任务状态
     */
    public String status = "NONE";

    /**
     * 任务完成次数
     */
    public Long currentNum = 0L;

    /**
     * 任务总共次数
     */
    public Long totalNum = 0L;

    /**
     * 外部业务流水号
     */
    public String outBizNo;

    /**
     * 时间戳
     */
    public String timeStamp;
}
