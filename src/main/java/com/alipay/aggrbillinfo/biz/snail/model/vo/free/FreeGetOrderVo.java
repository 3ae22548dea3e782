/*
 * Order-page fields for a free-get item, with prices kept as strings; buyStatus starts as
 * CAN_NOT_BUY until a caller changes it.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.free;

import java.util.Date;

public class FreeGetOrderVo {
    public String buyStatus = "CAN_NOT_BUY";
    public String pictUrl;
    public String title;
    public String subTitle;
    public String salePrice;
    public String discountPrice;
    public String finalPrice;
    public String orderId;
    public Date discountExpireTime;
    public String recordId;
    public String status;
}
