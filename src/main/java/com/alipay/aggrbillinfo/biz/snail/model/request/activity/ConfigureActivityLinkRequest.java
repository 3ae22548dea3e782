/*
 * Request holding only an activity ID for a link lookup.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.activity;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class ConfigureActivityLinkRequest extends BaseRequest {
    public String activityId;
}
