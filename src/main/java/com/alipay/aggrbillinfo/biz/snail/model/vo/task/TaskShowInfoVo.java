/*
 * Holds one task as it is shown: its id, rank, titles, category, jump type, button text, status,
 * link and icon. Every field is a String, including the rank and the status.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.task;

public class TaskShowInfoVo {

    public String taskId;

    public String rank;

    public String taskTitle;

    public String taskSubtitle;

    public String taskCategory;

    public String taskJumpType;

    public String buttonText;

    public String taskStatus;

    public String clickUrl;

    public String taskIcon;


}
