package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 指定用户
 */
public class AppointUserRequest extends BaseRequest{
    /**
     * 手机号码
     */
    public String phoneNum;
}
