/*
 * Holds one withdrawal option for display: icon text and colour, a gold amount and a money amount,
 * each kept both as a Long and as text, the activity type, a priority, and whether the app shows
 * the button text.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.withdraw;

public class WithdrawActivityInfo {

    public String iconText;

    //金币
    public Long goldNum;

    public String moneyStr;

    public String goldStr;

    public String activityType;

    //money 金额
    public Long money;

    public String iconBackGroupColor;

    //数字越大 优先级越高
    public int priority = 0;

    //app页面是否显示提现按钮文字
    public boolean showAppWithDrawBtnTxt = false;

}
