/*
 * Request holding itemType and activityId strings; neither has a default, so unset fields stay
 * null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 猜大小商品信息请求
 */
public class GuessItemInfoRequest extends BaseRequest {
    public String itemType;
    /**
     * 活动ID
     */
    public String activityId;
}
