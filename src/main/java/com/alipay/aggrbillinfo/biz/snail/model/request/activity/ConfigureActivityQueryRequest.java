/*
 * Paged query filtered by activity name and status, with paging fields inherited from
 * BasePageRequest.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.activity;

import com.alipay.aggrbillinfo.biz.snail.model.request.BasePageRequest;

public class ConfigureActivityQueryRequest extends BasePageRequest {
    public String activityName;

    /**
     * Like activityName, null unless the caller sets it.
     */
    public String activityStatus;

}
