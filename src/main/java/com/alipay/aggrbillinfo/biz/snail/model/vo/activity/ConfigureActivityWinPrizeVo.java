/*
 * Holds one prize a user has won: grade, name, image, the claim deadline as a Date, and a status
 * string.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.activity;

import java.util.Date;

public class ConfigureActivityWinPrizeVo {

    /**
     * 获奖等级
     */
    public String prizeGrade;
    /**
     * 奖品名称
     */
    public String prizeName;
    /**
     * 奖品展示图片
     */
    public String prizeImgUrl;
    /**
     * 奖品领取过期时间
     */
    public Date awardExpireTime;
    /**
     * 获奖状态 WAIT_AWARD：已中奖等待领奖，  AWARDED：已领取奖品  隐藏状态为过期状态
     */
    public String status;
}
