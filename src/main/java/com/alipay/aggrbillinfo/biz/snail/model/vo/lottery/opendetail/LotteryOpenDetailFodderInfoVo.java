/*
 * Holds a status, real and old fodder counts as nullable Integers, a multiplier defaulting to 0.0,
 * and an award expiry date.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail;

import java.util.Date;

public class LotteryOpenDetailFodderInfoVo {

    /**
     * 状态
     */
    public String  status;

    /**
     * 真实值牧草
     */
    public Integer realFodderNum;

    /**
     * 原来值
     */
    public Integer oldFodderNum;

    /**
     * 倍率
     */
    public double  times = 0.0;


    /**
     * 领奖过期时间
     */
    public Date    awardExpireTime;

}
