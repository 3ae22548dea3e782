/*
 * One withdrawal entry to show: nickname, avatar and amount, the amount kept as text.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class FarmWithdrawalVo {

    public String nickName;

    public String withdrawalMoney;

    public String avatar;
}
