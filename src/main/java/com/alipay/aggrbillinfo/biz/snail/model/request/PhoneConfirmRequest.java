/*
 * Carries a verification code and the token issued with it, alongside the fields BaseRequest
 * supplies.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class PhoneConfirmRequest extends BaseRequest {

    /**
     * 验证码
     */
    public  String           identifyingCode;

    /**
     * 验证码的Token
     */
    public  String           IdentifyingCodeToken;

}
