/*
 * Payment request carrying freeGetRecordId, item, address and red bag IDs, a pay type and a final
 * price. orderType defaults to NORMAL.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.mall;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class OrderPayRequest extends BaseRequest {
   /**
    * 用户抽赚记录id
    */
   public String freeGetRecordId;
   /**
    * 商品ID
    */
   public String itemId;
   /**
    * 地址Id
    */
   public String addressId;
   //红包ID
   public String redBagId;

   public String payType;

   /**
    * The price arrives as text; nothing here parses or checks it.
    */
   public String finalPrice;
   // 默认为商城
   public String orderType = "NORMAL";
}
