/*
 * Request with comment text, activity ID and an itemType string, all null unless set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class CommentGuessRequest extends BaseRequest {
    /**
     * 口令
     */
    public String comment;

    /**
     * 活动ID
     */
    public String activityId;

    public String itemType;
}
