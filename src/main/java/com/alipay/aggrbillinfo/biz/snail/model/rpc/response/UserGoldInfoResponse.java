package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * 我的金币信息
 *
 **/
public class UserGoldInfoResponse extends BaseRpcResponse {
    /**
     * 金币累计收益
     */
    public String prize;
    /**
     * 一元兑换所需金币，汇率
     */
    public String exchangeStr;
}
