/*
 * Withdrawal request giving a settlement type and an activity type, both as strings.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class WithdrawRequest extends BaseRequest {

    /**
     * 结算类型
     */
    public  String  withdrawType;

    /**
     * 活动类型
     */
    public  String  activityType;

}
