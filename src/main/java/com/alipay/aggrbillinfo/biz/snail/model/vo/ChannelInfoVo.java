/*
 * Pairs a channel with the URL to open for it.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class ChannelInfoVo  {

    /** 渠道 */
    public String channel;

    /** 跳转地址 */
    public String clickUrl;

}
