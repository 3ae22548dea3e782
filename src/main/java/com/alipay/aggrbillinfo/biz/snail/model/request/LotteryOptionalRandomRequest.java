package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 自选随机
 */
public class LotteryOptionalRandomRequest extends BaseRequest {
    /**
     * 中奖记录号
     */
    public String lotteryRecordId;
}
