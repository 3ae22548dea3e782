/*
 * Keeps only a picture URL, an item id and a sale price string per item.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.free;

public class FreeGetItemSimpleVo {
    public String pictUrl;
    public String itemId;
    public String salePrice;
}
