/*
 * Display data for one item, with every price kept as its own String, so no field here is derived
 * from another.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class ItemVo {

    public String itemType = "TBK_GOODS";// 商品类型，默认 TBK_GOODS
    public String itemId;
    public String title;
    public String whiteImage;
    public String pictUrl;
    public String itemSource;
    public String salePrice;//实际的价格 实际优惠价格
    public String priceIcon;// 判断是阿里系还是非阿里系来确定显示为券后价还是单销价
    public String centPrice;
    public String discountPrice;
    public String discount;
    public String itemClickUrl;
    public String itemDiscountURL;
    public String subTitle;
    public boolean expireFlag = false;
    /**
     * Set on its own, apart from salePrice, discountPrice and centPrice; nothing here computes it
     * from them.
     */
    public String finalPrice;
    
    //购物拆红包灰色文字
    public String actionTxt;
    public String lotteryPersonText;
    public String luckDogText;

    //天猫品牌
    public String tmallBrandName;
}
