/*
 * Holds one free-get item's display and status fields: prices and balance as strings, discount and
 * overall expiry dates, plus a remaining-seconds count and a rate that both default to zero.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.free;

import java.util.Date;

public class FreeGetItemVo {
    public String pictUrl;
    public String title;
    public String subTitle;
    public String salePrice;
    public String discount;
    public String itemId;
    public Date discountExpireTime;
    public Date expireTime;
    public long expireSeconds = 0L;
    public String balance;
    public String itemSource;
    public String freeGetStatus;
    public String recordId;
    public String whiteImage;
    public String actionTxt;
    public double rate = 0.0;
}
