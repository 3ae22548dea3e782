/*
 * Request carrying an activity ID and a comment string, on top of whatever BaseRequest supplies.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.activity;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class CommentConfigureRequest extends BaseRequest {
    public String activityId;
    public String comment;
}
