package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.duplicate;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * @描述: Snatch
 */
public class LotteryStatusResponse extends BaseRpcResponse {
    /**
     * User's prop
     */
    public int    userPropNum    = 0;
    /**
     * Activity status
     */
    public String lotteryStatus  = "INIT";
}
