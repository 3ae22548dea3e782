/*
 * Holds one order's status together with its display text and icon, the pay type, and the order,
 * expiry and payment times.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.mall;

import java.util.Date;

public class OrderVo {
    public String orderId;

    public String orderStatus;

    public String orderStatusText;

    public String orderStatusIcon;

    public String supplyText;

    public String payType;

    /**
     * The order and expiry times are Date values, but the payment time below is a preformatted
     * String.
     */
    public Date orderTime;

    public Date expireTime;

    public String payTime;

}
