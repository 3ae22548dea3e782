/*
 * Looks up a withdrawal result by the ID of its transaction record.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class WithdrawResultRequest extends BaseRequest {

    /**
     * 交易流水Id
     */
    public  String     transId;

}
