package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 活动揭晓 详情页面
 */
public class LotteryOpenDetailRequest extends BaseRequest {
    /**
     * 活动ID
     */
    public String activityId;

    /**
     * 用户ID
     */
    public String memberUserId;
}
