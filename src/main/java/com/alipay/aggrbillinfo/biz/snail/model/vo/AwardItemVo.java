/*
 * Display data for one award item; the expiry flag starts false, other fields start null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class AwardItemVo {

    public Boolean expireFlag = false;

    public String title;
    public String itemId;
    public String itemClickUrl;
    public String whiteImage;
    public String salePrice;

    public String prizeGrade;
}
