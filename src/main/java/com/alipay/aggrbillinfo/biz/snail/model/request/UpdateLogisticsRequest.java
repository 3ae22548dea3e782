/*
 * Carries shipping and invoice details for one lottery record: the logistics status, the carrier
 * and tracking number, the purchase amount actually paid, and the invoice number and type.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * The purchase amount is held as a String, not a numeric type.
 */
public class UpdateLogisticsRequest extends BaseRequest {

    /**
     * 抽奖记录ID
     */
    public  String   lotteryRecordId;

    /**
     * 物流状态
     */
    public  String   logisticsStatus;

    /**
     * 物流公司
     */
    public  String   logisticsCompany;

    /**
     * 物流快递号
     */
    public  String   logisticsNumber;

    /**
     * 实际购买的金额
     */
    public  String   purchaseAmount;

    /**
     * 发票号
     */
    public  String   invoiceNumber;

    /**
     * 发票类型
     */
    public  String   invoiceType;

}
