/*
 * Plain data holder for a prize-doubling alert: public mutable fields carry the original and
 * doubled prices, a background image and display texts, most starting with fixed Chinese defaults
 * that callers may overwrite.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.duplicate;

public class CashPrizeAlertVo {

    /**
     * 起始翻倍次数
     */
    public String timesStr        = "已翻1.2倍";

    /**
     * 原始价格
     */
    public String originPrice;

    /**
     * 翻倍后价格
     */
    public String doublePrice;

    /**
     * 倍数计算按钮文字
     */
    public String timeButtonText  = "会员特权，羊奶限时翻倍";

    /**
     * 倍数按钮标题
     */
    public String timeTitleText   = "立即翻倍";

    /**
     * 通用背景图
     */
    public String backGroupImg;

    /**
     * 终态文字
     */
    public String finalTitle      = "已领取到我的羊奶,可提现哦";

    /**
     * 终态按钮
     */
    public String finalButtonText = "去查看";

}
