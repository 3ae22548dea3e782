/*
 * Request naming an activity, the task to assist, and the ID of the inviting user.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.activity;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class ConfigureActivityTaskAssistRequest extends BaseRequest {
    public String activityId;
    /**
     * 可助力的任务id
     */
    public String taskId;

    public String inviteUserId;

}
