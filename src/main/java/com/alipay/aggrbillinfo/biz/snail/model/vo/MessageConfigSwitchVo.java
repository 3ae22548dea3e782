package com.alipay.aggrbillinfo.biz.snail.model.vo;

/**
 * 消息配置开关Vo
 *
 */
public class MessageConfigSwitchVo  {

    /** bizType */
    public String bizType;

    /** switchValue--Y为打开，N为关闭 */
    public String switchValue;
    
}
