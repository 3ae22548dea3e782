package com.alipay.aggrbillinfo.biz.snail.model.vo;

/**
 * 消息通知开关Vo
 *
 */
public class MessageNotifySwitchVo  {

    /** bizType */
    public String bizType;

    /** switchValue--Y为打开，N为关闭 */
    public String switchValue;

    /** 展示名称 */
    public String showText;

    /** 排序权重 */
    public int order = 0;
}
