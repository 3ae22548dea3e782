package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 业务引导请求对象
 */
public class UserBizGuideRequest extends BasePageRequest {
    /**
     * 引导Keys
     */
    public  String guideKeys;
}
