/*
 * Shipping status, carrier and tracking number, all as text.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class LogisticsVo  {

    public String logisticsStatus;
    public String logisticsCompany;
    public String logisticsNumber;
}
