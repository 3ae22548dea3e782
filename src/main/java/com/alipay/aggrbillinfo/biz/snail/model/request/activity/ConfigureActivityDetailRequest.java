/*
 * Request naming an activity and which edition of it to use.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.activity;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class ConfigureActivityDetailRequest extends BaseRequest {
    public String activityId;

    /**
     * Starts as DRAFT, so a caller that never sets an edition gets DRAFT.
     */
    public String activityEdition = "DRAFT";
}
