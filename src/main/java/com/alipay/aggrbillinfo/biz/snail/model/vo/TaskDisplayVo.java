/*
 * Holds one task as shown to the user: id, texts, status, type, prize, icon, link, sort number,
 * jump type, button text and a JSON extInfo string. The countdown and progress fields have
 * defaults: a timeLimit of 10, totalNum 1, currentNum 0 and remainTime 0, so an untouched entry
 * reads as 0 of 1 done with no time remaining.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

/**
 * 任务展示信息
 */
public class TaskDisplayVo {
    public Long taskId;
    public String taskTitle;
    public String taskSubTitle;
    public String taskStatus;
    public String taskType;
    public Long taskPrizeNum;
    public String taskIcon;
    public String clickUrl;
    public Long sortNum;
    public String taskPrizeType;
    // 任务跳转类型
    public String taskJumpType;
    public String buttonText;
    // 任务扩展字段，json格式
    public String extInfo;
    // 倒计时时间
    public Long timeLimit = 10L;

    // 次数展示相关字段
    // 总次数
    public Integer totalNum = 1;
    // 已完成次数
    public Integer currentNum = 0;

    /* 剩余倒计时 */
    public Long remainTime = 0L;

}
