/*
 * Holds a withdrawal error to show: a title, a button label and the link the button opens.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.withdraw;

public class WithdrawErrInfo {

    public String title;

    public String clickButtonText;

    public String clickUrl;
}
