package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 手机登录请求
 */
public class LoginByPhoneRequest extends BaseRequest {
    /**
     * 手机号
     */
    public String phoneNum;

    /**
     * 验证码token
     */
    public String IdentifyingCodeToken;
    /**
     * 验证码
     */
    public String identifyingCode;
    /**
     * 类型 CODE_CHECK
     */
    public String phoneNumType = "CODE_CHECK";

}
