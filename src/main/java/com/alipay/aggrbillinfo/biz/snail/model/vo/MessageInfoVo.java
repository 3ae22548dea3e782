/*
 * One message entry for display with texts, icons, link, time, read status and style; unreadCount
 * starts at 0, not null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import java.util.Date;

public class MessageInfoVo {
    // 消息id
    public String messageId;

    public String title;

    /** 副标题 */
    public String subTitle;

    public String content;

    public int unreadCount = 0;

    public String bizType;
    
     /**消息类型*/
    public String nodeType;

    public String icon;

    public String boxIcon;

    public String linkUrl;

    /**
     * A Date, while showTime below is text; nothing here keeps the two in step.
     */
    public Date time;

    public String extInfo;

    public String readStatus;
    /**
     * 消息展示样式
     */
    public String showStyle;
    /**
     * 消息展示时间
     */
    public String showTime;
    
}
