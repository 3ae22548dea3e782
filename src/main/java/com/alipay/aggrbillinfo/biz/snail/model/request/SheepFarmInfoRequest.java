package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 村长获取绵羊的信息请求对象
 */
public class SheepFarmInfoRequest extends BasePageRequest {
    /**
     * 推送状态
     */
    public  String                pushStatus;
}
