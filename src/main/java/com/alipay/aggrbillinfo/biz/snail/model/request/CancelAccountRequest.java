package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 注销账号请求实体
 */
public class CancelAccountRequest extends BaseRequest {
    /**
     * 手机号
     */
    public String phoneNum;
    /**
     * 类型
     */
    public String phoneNumType = "CODE_CHECK";
    /**
     * 验证码
     */
    public String identifyingCode;
    /**
     * 验证码token
     */
    public String identifyingCodeToken;
}
