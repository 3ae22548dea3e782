/*
 * Returns one lottery code with its record id, source and type, plus a discount description and
 * two gold counts. Both counts start at 0, so an unset value reads as zero rather than null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class LotteryOptionalRandomResponse extends BaseRpcResponse {
    /**
     * 抽奖码
     */
    public String lotteryCode;

    /**
     * 抽奖记录id
     */
    public String codeId;

    /**
     * 抽奖码生成规则
     */
    public String codeSource;

    /**
     * 抽奖码类型
     */
    public String codeType;

    /*
     * 优惠券信息描述
     */
    public String discount;

    /*
     * 优惠前的汪汪力数量
     */
    public int oldGold = 0;

    /*
     * 优惠后的汪汪力数量
     */
    public int discountGold = 0;

}
