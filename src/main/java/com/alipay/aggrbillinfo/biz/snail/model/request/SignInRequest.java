/*
 * Sign-in request with a single system switch flag that starts out true.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class SignInRequest extends BaseRequest {

    /**
     * 系统 商家是否当前时间段开关
     */
    public boolean systemSwitchStatus = true;
}
