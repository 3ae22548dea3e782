/*
 * Holds a shipment's tracking number and the name of the company carrying it.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.mall;

public class LogisticsInfo {

    public String logisticsNum;
    public String logisticsCompany;
}
