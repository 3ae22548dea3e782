/*
 * Invoice number, type and purchase amount, the amount held as text.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class InvoiceVo  {

    public String purchaseAmount;

    public String invoiceNumber;

    public String invoiceType;
}
