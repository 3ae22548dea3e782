/*
 * Request identifying a single lottery record by its ID.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.duplicate;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class DuplicateActivityAwardRequest extends BaseRequest {
    public String lotteryRecordId;
}
