/*
 * Holds one red packet: its business type, its ids, an icon and text, and the amount kept both as
 * a number and as formatted text.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.mall;

public class RedBagVo {

    public String bizType;
    public String readBagId;
    public String itemId;
    public String redBagIcon;
    public String redBagText;
    //价格,单位是分,Long类型
    public Long amount;
    //价格,保留两位小数
    public String amountStr;
}
