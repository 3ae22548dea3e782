/*
 * View of one redeemable item; prices are kept as strings, so no arithmetic is done here.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.gold;

public class GoldItemVo {

    public String itemId;

    public String title;

    public String pictUrl;

    public String memberIcon;

    public String exchangePrice;

    public String salePrice;

    public String itemType;
}
