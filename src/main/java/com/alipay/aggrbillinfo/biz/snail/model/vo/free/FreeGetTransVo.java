/*
 * Holds one transaction row; amount is a string, while id and assistAmount are nullable Long
 * values.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.free;

public class FreeGetTransVo {
    public Long id;
    public String icon;
    public String title;
    public String subTitle;
    public String amount;
    public Long assistAmount;
    public String platform;
    public String appAddition;
    public String transId;
}
