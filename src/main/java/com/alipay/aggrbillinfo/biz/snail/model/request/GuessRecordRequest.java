/*
 * Adds itemType and activityId strings to the paged BasePageRequest fields.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * 猜大小记录请求
 */
public class GuessRecordRequest extends BasePageRequest{
    public String itemType;
    /**
     * 活动ID
     */
    public String activityId;
}
