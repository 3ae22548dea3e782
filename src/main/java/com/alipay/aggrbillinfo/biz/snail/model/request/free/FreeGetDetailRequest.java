/*
 * Request carrying a single activity record ID.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.free;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class FreeGetDetailRequest extends BaseRequest {
    //活动记录ID
    public String recordId;
}
