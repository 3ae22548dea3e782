/*
 * Holds one guess activity's opening: its id and name, the system and opening times, the lucky
 * code, winners as UserHandleVo entries, and the user's participation status.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.guess;

import com.alipay.aggrbillinfo.biz.snail.model.vo.UserHandleVo;

import java.util.Date;
import java.util.List;

public class GuessOpenRecordVo {

    // 活动id
    public String activityId;

    // 活动名称
    public String activityName;

    // 系统时间
    public Date systemTime;

    // 开奖时间
    public Date   openTime;

    // 结果
    public String luckyCode;

    // 所有人猜对的
    public List<UserHandleVo> guessWins;

    /**
     * 用户参与状态
     */
    public String    userPartStatus;
}
