package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 抽奖补贴
 */
public class LotteryOptionalPaymentRequest extends BaseRequest {
    /**
     * 补贴方式
     */
    public String paymentType;

    /**
     * 中奖记录id
     */
    public String lotteryRecordId;

    /**
     * 奖品code
     */
    public String lotteryCode;
}
