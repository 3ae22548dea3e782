/*
 * Draw result for one activity: winning code, user status, open and system times, compute detail
 * steps and winners.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import java.util.Date;
import java.util.List;

public class LotteryOpenRecordVo  {

    public String activityId;
    public String activityName;
    public String luckyCode;
    public String userPartStatus;// 该用户的抽奖状态
    public Date openTime;
    public Date systemTime;
    public List<LuckyComputeDetailVo> luckyComputeDetails;

    public List<LotteryLuckyDogVo> luckyDogs;
}
