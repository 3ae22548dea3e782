/*
 * Holds one day of a sign-in calendar: the date and content as strings, the sign status and a
 * reward icon.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

/**
 * 签到日历对象
 */
public class SignInfoVo {
    public String date;
    public String content;
    // 签到状态 MAKE_UP:补签，SIGN_SUCCESS:已领取
    public String signStatus;
    // 奖励物Icon
    public String icon;

}
