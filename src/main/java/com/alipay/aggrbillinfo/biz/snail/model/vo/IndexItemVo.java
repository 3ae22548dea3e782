/*
 * Wide holder for one index entry, mixing item, activity, app and button text fields so one type
 * serves many entry kinds; no code here ties the fields together.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class IndexItemVo  {

    public String itemId;

    public String title;
    
    public String subTitle;

    public String content;
    
    public String pictUrl;
    
    public String whiteImage;

    public String clickUrl;

    /**
     * Primitive long, so an unset price reads as 0, unlike the null of salePrice or the boxed
     * counts below.
     */
    public long price = 0L;

    public long basePrice = 0L;
    
    public String source;

    public String codeId;
    
    public String salePrice;

    public String itemType;

    public String activityId;
    public String activityType;
    public Long   participateCount;

    public Long volume;

    //商品件数
    public int itemNum = 0;
    //商品计量单位
    public String itemNumStr;

    public boolean expireFlag = false;

    /**
     * Starts at 0, while usePropNum below is text and starts null.
     */
    public int needPropNum = 0;
    public String usePropNum;
    public String lotteryPersonText;
    public String luckDogText;

    public String appName;
    public String packageName;

    public String verifyTitle;               // 验证中状态 展示名称
    public String verifyIndexPictUrl;        // 验证中状态 展示图片
    public String indexPictUrl;

    //天猫品牌
    public String tmallBrandName;

    //购物拆红包灰色文字
    public String beforeButtonText;
    public String afterButtonText;

    public String status;
}
