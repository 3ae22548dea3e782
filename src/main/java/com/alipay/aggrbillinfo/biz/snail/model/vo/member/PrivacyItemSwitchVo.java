/*
 * Holds one privacy switch: a subtitle, a business type, the switch value as a string, the text to
 * show, and a processing order.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.member;

public class PrivacyItemSwitchVo {
    public String subTitle;

    public String bizType;

    public String switchValue;

    public String showText;

    //处理优先级Order
    public int order = 0;

}
