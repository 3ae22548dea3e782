/*
 * Request naming one participation record and its activity by ID; both strings stay null unless
 * set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class DuplicateYaoYiYaoRequest extends BaseRequest {
    /**
     * 摇一摇参与recordId
     */
    public String lotteryRecordId;
    /**
     * 活动ID
     */
    public String activityId;
}
