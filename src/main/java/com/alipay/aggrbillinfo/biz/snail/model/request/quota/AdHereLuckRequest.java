/*
 * Request that identifies one lottery draw record by its id, extending BaseRequest.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.quota;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class AdHereLuckRequest extends BaseRequest {
    /**
     * 抽奖记录id
     */
    public String lotteryRecordId;
}
