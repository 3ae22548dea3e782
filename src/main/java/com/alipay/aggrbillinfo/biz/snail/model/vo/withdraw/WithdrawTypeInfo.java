/*
 * Holds one withdrawal method: its name, icon and type.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.withdraw;

public class WithdrawTypeInfo {

    public String name;

    public String icon;

    public String type;
}
