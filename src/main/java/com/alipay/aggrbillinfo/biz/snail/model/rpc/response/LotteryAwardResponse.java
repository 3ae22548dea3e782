package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * salePrice comes as a String, so parse it before doing any arithmetic.
 */
public class LotteryAwardResponse extends BaseRpcResponse {


    /**
     * 奖品类型
     */
    public String awardType ;

    /**
     * CHECK("CHECK", "弹窗验证"),
     * DIRECT("DIRECT", "直接调用"),
     *
     */
    public String lotteryStatus ;

    // 触发金额
    public String salePrice ;

    // lotteryStatus = DIRECT 付款链接
    public String tljUrl ;
}
