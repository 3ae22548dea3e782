package com.alipay.aggrbillinfo.biz.snail.model.vo.activity;

/**
 * 后台配置任务分数明细
 */
public class ActivityTaskScoreVo {
    /**
     * 任务旧用户分值
     */
    public Double oldUserScore;
    /**
     * 任务新用户分值
     */
    public Double newUserScore;
    /**
     * 老用户人数TOP
     */
    public Integer oldUsersTop;
    /**
     * 助力频次TOP
     */
    public Integer frequencyTop;
    /**
     * 任务次数
     */
    public Integer taskNumber = 1;
    /**
     * 任务分值
     */
    public Double taskScore;
    /**
     * 外部系统用户加成
     */
    public Double appAddition;
    /**
     * 助力人数TOP
     */
    public Integer feedTop;


}
