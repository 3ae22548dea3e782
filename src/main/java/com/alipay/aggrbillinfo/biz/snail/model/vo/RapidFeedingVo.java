/*
 * Pairs a business type with a status string.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class RapidFeedingVo {
    public String bizType;
    public String status;
}
