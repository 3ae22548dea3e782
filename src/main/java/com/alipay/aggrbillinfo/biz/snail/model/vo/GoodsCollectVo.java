/*
 * A user's saved item with item fields as text; the user count starts at 0 and the expiry flag at
 * false rather than null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class GoodsCollectVo {

    public String favoriteId;
    public String bizType;
    public String userId;
    public String itemId;
    public String itemName;
    public String itemImage;
    public String itemPrice;
    public int    lotteryUserCount = 0;
    public boolean expireFlag = false;
    public String status;
    public String goodsSource;
}
