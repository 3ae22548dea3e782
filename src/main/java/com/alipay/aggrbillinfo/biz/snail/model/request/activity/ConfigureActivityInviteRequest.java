/*
 * Request identifying an activity, one of its tasks, and the ID of the inviting user.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.activity;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * @Description: 活动邀请Request
 */
public class ConfigureActivityInviteRequest extends BaseRequest {
    public String activityId;
    public String taskId;
    public String inviteUserId;
}
