/*
 * Holds the short form of an activity: id, name, start and end times, status, and a release flag.
 * The flag is a primitive boolean starting false, so the activity reads as unreleased until it is
 * set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.activity;

import java.util.Date;

public class ConfigureActivitySimpleVo {

    /**
     * 活动id
     */
    public String activityId;
    /**
     * 活动名称
     */
    public String activityName;
    /**
     * 活动开始时间
     */
    public Date startTime;
    /**
     * 活动结束时间
     */
    public Date endTime;
    /**
     * 是否发布
     */
    public boolean hasRelease=false;
    /**
     * 活动状态
     */
    public String activityStatus;
}
