package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 获取验证码请求实体
 */
public class IdentifyingCodeRequest extends BaseRequest {
    /**
     * 业务类型
     */
    public String bizType;
    /**
     * 手机号
     */
    public String phone;
}
