/*
 * Describes one button by type, link, icon, frame and an extra info string.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class DropButtonVo {

    public String type;

    public String linkUrl;

    public String extInfo;

    public String frame;

    public String icon;
}
