/*
 * View of one placed gold order: item details, exchange, sale and paid prices as strings, order
 * time as text, and logistics.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.gold;

import com.alipay.aggrbillinfo.biz.snail.model.vo.mall.LogisticsInfo;

public class GoldOrderVo {

    public String orderId;

    public String itemId;

    public String title;

    /**
     * Kept as a String, unlike the Date timestamps in GoldEventVo.
     */
    public String orderTime;

    public String pictUrl;

    public String itemType;

    public String exchangePrice;

    public String salePrice;

    public String payPrice;

    public String memberIcon;

    /**
     * 物流信息
     */
    public LogisticsInfo logisticsInfo;
}
