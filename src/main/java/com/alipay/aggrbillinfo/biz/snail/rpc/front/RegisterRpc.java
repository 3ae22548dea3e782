package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.ThirdRegisterRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LoginResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * @ClassName RegisterRpc
 * @Desc 用户
 **/
public interface RegisterRpc {
    /**
     * @param request
     * @Desc 注册用户
     */
    @OperationType("alipay.mobile.aggrbillinfo.user.registerSnailUser")
    @SignCheck
    LoginResponse registerSnailUser(ThirdRegisterRequest request);
}
