/*
 * Holds one row of an order list: the item, the order id and status, alert text, prices as
 * strings, and a quantity.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.mall;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ItemVo;

public class OrderInfoForListVo {

    public ItemVo itemVo;
    public String alertText;
    public String orderId;
    public String orderStatus;
    public String finalPrice;
    public String reducePrice;
    /**
     * The quantity starts at 0 unless the code that fills this row sets it.
     */
    public int buyNum = 0;
}
