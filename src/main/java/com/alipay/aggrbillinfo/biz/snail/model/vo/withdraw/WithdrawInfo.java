package com.alipay.aggrbillinfo.biz.snail.model.vo.withdraw;

public class WithdrawInfo {

    public String title;

    /**
     * timeStr is preformatted text, not a Date.
     */
    public String timeStr;

    //提现渠道  微信 支付宝
    public String bizType;

    //变动之后的余额
    public String goldChangeText;

    //提现状态 审核中 审核通过 提现成功
    public String optType;

    //提现单ID
    public String transId;
}
