/*
 * Holds the configuration and figures of one activity: id, names, start, end and open times, rule
 * link, status, participant count and score name. It also holds a list of
 * ConfigureActivityPrizeVo, colours and images, task ids and an avatar list. Tasks are held here
 * only as id strings, not as task objects.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.activity;

import java.util.Date;
import java.util.List;

public class ConfigureActivityVo {
    /**
     * 活动ID
     */
    public String activityId;
    /**
     * 活动名称
     */
    public String activityName;
    /**
     * 活动副标题
     */
    public String activitySubTitle;
    /**
     * 活动开始时间
     */
    public Date startTime;
    /**
     * 活动结束时间
     */
    public Date endTime;
    /**
     * 活动开放时间
     */
    public Date openTime;
    /**
     * 活动规则链接
     */
    public String ruleUrl;
    /**
     * 当前活动状态
     */
    public String activityStatus;

    /**
     * 活动参与用户人数
     */
    public Long participantCount;
    /**
     * 活动积分名称
     */
    public String activityScoreName;
    /**
     * 大转盘奖品列表
     */
    public List<ConfigureActivityPrizeVo> prizeList;
    /**
     * 背景色
     */
    public String backgroundColor;
    /**
     * 邀请图片链接
     */
    public String inviteImgUrl;
    /**
     * 活动任务ID列表
     */
    public List<String> taskIds;
    /**
     * 头像列表
     */
    public List<String> avatarList;
    /**
     * 氛围图片链接
     */
    public String atmosphereImgUrl;
}
