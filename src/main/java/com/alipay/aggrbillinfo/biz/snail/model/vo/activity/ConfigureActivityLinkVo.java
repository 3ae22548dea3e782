/*
 * Pairs a channel with the short activity link generated for it.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.activity;

public class ConfigureActivityLinkVo {
    /**
     * 短链接生成渠道
     */
    public String channel;
    /**
     * 生成短链接
     */
    public String activityUrl;
}
