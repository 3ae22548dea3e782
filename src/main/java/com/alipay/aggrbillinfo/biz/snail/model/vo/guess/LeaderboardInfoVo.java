/*
 * Holds one leaderboard row: the user's display info, gold revenue both as text and as a nullable
 * Long, and the win rate, rank and activity count as strings.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.guess;

import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;

public class LeaderboardInfoVo {

    public UserShowInfoVo userShowInfoVo;

    /**
     * 金币收益
     */
    public String         goldRevenue;
    public Long         goldRevenueNum;

    /**
     * 胜率
     */
    public String         winRate;

    public String         rank;

    /**
     * 参与活动数量
     */
    public String         activityNum;

}
