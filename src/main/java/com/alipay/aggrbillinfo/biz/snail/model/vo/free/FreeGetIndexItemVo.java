/*
 * Describes one item in a free-get listing; itemType defaults to FREE_GET_GOODS and hasNormal to
 * false, and prices stay strings.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.free;

public class FreeGetIndexItemVo {
    public String itemId;
    public String itemType = "FREE_GET_GOODS";
    public String pictUrl;
    public String title;
    public String subTitle;
    public String salePrice;
    public String finalPrice;
    public String whiteImage;
    public String actionTxt;
    public boolean hasNormal = false;
}
