package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 猜大小揭晓请求
 */
public class GuessOpenDetailRequest extends BaseRequest {
    /**
     * 活动ID
     */
    public String activityId;

    /**
     * 用户ID
     */
    public String memberUserId;
}
