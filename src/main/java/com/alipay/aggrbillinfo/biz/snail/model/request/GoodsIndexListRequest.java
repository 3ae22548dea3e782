/*
 * Paged request adding an Integer remainTime and a paramStr string.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * 商品index请求
 */
public class GoodsIndexListRequest extends BasePageRequest {
    /**
     * 距离结束还有多少时间
     */
    public Integer remainTime;

    public String  paramStr;
}
