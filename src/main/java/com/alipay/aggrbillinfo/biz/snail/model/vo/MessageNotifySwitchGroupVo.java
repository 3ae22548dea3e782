/*
 * A titled group of notify switches with its own order weight, which starts at 0.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import java.util.List;

public class MessageNotifySwitchGroupVo {

    /** 开关组标题 */
    public String title;

    /** 消息通知开关列表 */
    public List<MessageNotifySwitchVo> switches;

    public int order = 0;
}
