/*
 * Declares the signed login and logout RPC operations. Both login routes, by third-party account
 * and by phone, return the same LoginResponse.
 */
package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.LoginByPhoneRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ThirdLoginRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LoginResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * 登录
 */
public interface LoginRpc {

    /**
     * 第三方账号登录
     */
    @OperationType("alipay.mobile.aggrbillinfo.user.loginByThirdAccount")
    @SignCheck
    LoginResponse loginByThirdAccount(ThirdLoginRequest request);

    /**
     * 手机号登陆
     */
    @OperationType("alipay.mobile.aggrbillinfo.user.loginByPhone")
    @SignCheck
    LoginResponse loginByPhone(LoginByPhoneRequest request);

    /**
     * Logout carries only a BaseRequest and returns a bare BaseRpcResponse, with no login-specific
     * data in either direction.
     */
    @OperationType("alipay.mobile.aggrbillinfo.user.logout")
    @SignCheck
    BaseRpcResponse logout(BaseRequest request);
}
