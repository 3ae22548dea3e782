/*
 * Paged request scoped to one activity record ID, with paging inherited from BasePageRequest.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.free;

import com.alipay.aggrbillinfo.biz.snail.model.request.BasePageRequest;

public class FreeGetTransRequest extends BasePageRequest {
    /**
     * 活动记录ID
     */
    public String recordId;
}
