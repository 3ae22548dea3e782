/*
 * One lottery entry with its item; canGroup starts false and groupId null until a group is set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import java.util.Date;

public class LotteryActivityRecordVo  {

    public String lotteryRecordId;
    public String activityId;
    public String activityName;
    public String status;
    public String lotteryType;
    public String lotteryCode;

    public ItemVo   item;
    public boolean canGroup = false;
    public String  groupId;
    public Date lotteryPartTime;
}
