package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 道具卡券使用请求对象
 */
public class PropsUseCardRequest extends BasePageRequest {
    /**
     * 卡券类型
     */
    public  String            type;

    /**
     * 卡券ID
     */
    public  String            cardId;

    /**
     * 消耗的数量
     */
    public  Integer           consumeNum;
}
