/*
 * One prop with display fields and status; quantity is a primitive starting at 0.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class PropVo  {

    public String type;

    public String icon;

    public String title;

    public String color;

    public int quantity = 0;

    public String desc;

    public String extInfo;
    public String status;
}
