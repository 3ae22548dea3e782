/*
 * Paged request filtering goods by activity type, with paging inherited from BasePageRequest.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.duplicate;

import com.alipay.aggrbillinfo.biz.snail.model.request.BasePageRequest;

public class ActivityGoodsListRequest extends BasePageRequest {
    public String activityType;
}
