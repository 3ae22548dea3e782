/*
 * Holds discount display texts and a balance as strings, plus a numeric rate that stays zero when
 * unset.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class FreeGetDiscountInfoResponse extends BaseRpcResponse {
    public String discount;
    public String content;
    public String subContent;
    public String balance;
    public String appAdditionTip;
    public double rate = 0;
}
