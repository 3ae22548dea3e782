package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * @Description: 三方登录客户端请求对象
 */
public class ThirdLoginRequest extends BaseRequest {

    /**
     * 第三方类型
     */
    public  String  thirdType;

    /**
     * 授权码
     */
    public  String  authCode;

    /**
     * 扩展字段
     */
    public  String  extInfo;
}
