/*
 * Identifies one share record by ID; other fields come from BaseRequest.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class ShareRecordSingleRequest extends BaseRequest {

    /**
     * share记录id
     */
    public String shareRecordId;
}
