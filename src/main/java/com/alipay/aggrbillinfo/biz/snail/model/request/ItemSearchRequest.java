package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * 商品搜索请求
 */
public class ItemSearchRequest extends BasePageRequest {
    /**
     * 搜索关键字
     */
    public String query;

    /**
     * 搜索结果最低价
     */
    public String startPrice;

    /**
     * 搜索结果最高价
     */
    public String endPrice;
}
