/*
 * Request holding only an activity ID, with no other parameters.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.activity;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class ConfigureActivityIndexTaskRequest extends BaseRequest {
    public String activityId;
}
