/*
 * One entry with type, icon, title, URL and an extra info string.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class RaidersVo  {

    public String type;

    public String icon;

    public String title;

    public String url;

    public String extInfo;
}
