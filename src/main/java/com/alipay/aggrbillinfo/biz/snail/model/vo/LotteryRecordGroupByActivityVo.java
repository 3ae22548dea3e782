/*
 * Groups a user's lottery entries under one activity with that activity's id, name, status, code,
 * type and open text.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import java.util.List;

public class LotteryRecordGroupByActivityVo {

    public String activityId;
    public String activityName;
    public String activityStatus;// 该活动的状态
    public String luckyCode;// 该活动的上奖码
    public String activityType;// 该活动的类型
    public String gmtOpenText;// 该活动未开奖文案
    public List<LotteryActivityRecordVo> lotteryRecords;
}
