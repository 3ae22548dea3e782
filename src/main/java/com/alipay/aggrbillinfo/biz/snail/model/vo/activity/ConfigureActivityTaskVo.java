/*
 * Holds one task as configured for an activity: type, id, texts and icon, plus a list of
 * TaskClickUrlVo so each channel can carry its own link. It also holds an ActivityTaskScoreVo with
 * the scoring settings. Both nested values start null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.activity;

import java.util.List;

public class ConfigureActivityTaskVo {
    /**
     * 任务种类
     */
    public String type;
    /**
     * 任务ID
     */
    public String taskId;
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
     * 任务点击跳转链接列表
     */
    public List<TaskClickUrlVo> clickUrlList;

    /**
     * 任务权重配置
     */
    public ActivityTaskScoreVo taskScoreConfig;


}
