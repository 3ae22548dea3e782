package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 基于LBS的信息流请求对象
 */
public class ShareSquareRequest extends BasePageRequest {

    /**
     * 业务场景
     */
    public  String bizScene;

    /**
     * 业务来源
     */
    public  String bizSource;

    /**
     * 置顶的商品记录ID
     */
    public  String topLuckyRecordId;

    /**
     * 商品记录剩余时间
     */
    public  Integer remainTime;
}
