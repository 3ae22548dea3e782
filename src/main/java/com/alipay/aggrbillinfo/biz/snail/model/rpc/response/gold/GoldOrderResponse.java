/*
 * Result of placing a gold order: the new order id and an alert window view the client can show.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.gold;

import com.alipay.aggrbillinfo.biz.snail.model.vo.mall.AlertWindowVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class GoldOrderResponse extends BaseRpcResponse {

    /**
     * 订单号
     */
    public String orderId;

    /**
     * 弹窗信息
     */
    public AlertWindowVo alertWindowVo;

}
