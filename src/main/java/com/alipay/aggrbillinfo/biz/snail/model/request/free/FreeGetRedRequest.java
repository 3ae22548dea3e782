/*
 * Request carrying an activity record ID and a type string; neither is checked.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.free;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class FreeGetRedRequest extends BaseRequest {
    /**
     * 活动记录ID
     */
    public String recordId;
    /**
     * 活动类型
     */
    public String type;
}
