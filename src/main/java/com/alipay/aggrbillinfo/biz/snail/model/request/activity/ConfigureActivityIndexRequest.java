/*
 * Request holding only the ID of the activity to look up.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.activity;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class ConfigureActivityIndexRequest extends BaseRequest {
    public String activityId;
}
