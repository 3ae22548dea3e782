/*
 * Request holding only the ID of the activity to release.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.activity;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class ConfigureActivityReleaseRequest extends BaseRequest {
    public String activityId;
}
