/*
 * Holds the text to show for customer service and a QR code value, both as plain strings.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class CallCenterVo {


    public String showDocuments;

    public String weiXinQRCode;
}
