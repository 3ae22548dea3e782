/*
 * Holds one leaderboard row: the rank as a String, a score, the user's display info, and the
 * registration time both as a Date and as a String. score is a primitive double starting at 0, so
 * a row never has a null score.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.activity;

import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;

import java.util.Date;

public class ConfigureActivityLeaderboardVo {
    /**
     * 用户排名
     */
    public String rank;
    /**
     * 排行榜成绩
     */
    public double score=0;
    /**
     * 用户展示信息
     */
    public UserShowInfoVo userShowInfoVo;
    /**
     * 注册时间，用于区分新老用户
     */
    public Date registerTime;
    /**
     * 注册时间string，用于区分新老用户
     */
    public String registerTimeStr;

}
