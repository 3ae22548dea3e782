package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 礼盒领取请求对象
 */
public class PropsPickGiftBoxRequest extends BasePageRequest {
    /**
     * 礼盒场景
     */
    public  String            giftBoxScene;
}
