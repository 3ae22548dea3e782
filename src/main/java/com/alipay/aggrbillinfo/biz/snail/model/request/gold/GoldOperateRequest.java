/*
 * Request to act on one gold event, picked by its event id.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.gold;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class GoldOperateRequest extends BaseRequest {

    /**
     * Starts as "RUN" unless the caller sets another operation type.
     */
    public String type = "RUN";

    public String eventId;
}
