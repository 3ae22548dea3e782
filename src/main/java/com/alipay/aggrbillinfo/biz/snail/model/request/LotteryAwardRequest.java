/*
 * Request naming a lottery record; awardSource starts as LOTTERY_ACTIVITY unless the caller
 * overwrites it.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 抽奖确认
 */
public class LotteryAwardRequest extends BaseRequest {

    /**
     * 抽奖记录ID
     */
    public String lotteryRecordId;

    public String awardSource = "LOTTERY_ACTIVITY";

}
