/*
 * Request with item type, activity ID, guess type and a Long amount; the amount is boxed, so it
 * can be null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 猜大小请求
 */
public class GuessRequest extends BaseRequest {
    public String itemType;
    /**
     * 活动ID
     */
    public String activityId;

    /**
     * 竞猜类型
     */
    public String guessType;

    /**
     * 竞猜金额
     */
    public Long guessPrize;
}
