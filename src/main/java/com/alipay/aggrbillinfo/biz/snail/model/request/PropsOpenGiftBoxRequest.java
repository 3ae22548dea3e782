package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 礼盒开启请求对象
 */
public class PropsOpenGiftBoxRequest extends BasePageRequest {
    /**
     * 礼盒ID
     */
    public  String gitBoxId;
}
