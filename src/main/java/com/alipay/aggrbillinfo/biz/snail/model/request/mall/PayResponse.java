/*
 * Response reporting the pay type, a pay-data string and the order ID.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.mall;

import com.alipay.aggrbillinfo.biz.snail.model.vo.mall.AlertWindowVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class PayResponse extends BaseRpcResponse {

    //支付方式
    public String payType;

    /** 支付数据 */
    public String payInfoStr;

    public String orderId;

    /**
     * Stays null unless an alert window is attached.
     */
    public AlertWindowVo alertWindowVo;

}
