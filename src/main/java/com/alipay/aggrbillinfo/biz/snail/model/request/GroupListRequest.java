package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * 小组活动列表请求
 */
public class GroupListRequest extends BasePageRequest {
    /**
     *  活动类型
     */
    public String activityType;

    /**
     * 活动组Id
     */
    public String lotteryGroupId;
}
