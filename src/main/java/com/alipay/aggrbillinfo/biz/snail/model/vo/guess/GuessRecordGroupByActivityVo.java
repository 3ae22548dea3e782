/*
 * Groups GuessInfoVo entries under one activity, together with that activity's id, name, status,
 * type, opening time and lucky code.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.guess;

import java.util.Date;
import java.util.List;

public class GuessRecordGroupByActivityVo {

    // 活动id
    public String activityId;

    // 活动名称
    public String activityName;

    // 活动进行状态
    public String activityStatus;

    /**
     * 活动类型
     */
    public String activityType;

    // 开奖时间
    public Date   openTime;

    // 幸运号码
    public String luckyCode;

    public List<GuessInfoVo> guessInfos;

}
