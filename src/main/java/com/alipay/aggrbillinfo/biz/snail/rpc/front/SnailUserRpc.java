package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.CancelThirdRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.UpdateUserRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.member.UserInfoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.MyUserInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member.UpdateUserInfoResponse;
import com.alipay.aggrbillinfo.common.model.StringRpcResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * @ClassName SnailUserRpc
 * @Description 用户信息
 */
public interface SnailUserRpc {
    /**
     * 解绑第三方账号
     */
    @OperationType("alipay.mobile.aggrbillinfo.user.cancelThirdBind")
    @SignCheck
    StringRpcResponse cancelThirdBind(CancelThirdRequest request);

    /**
     * 用户信息
     */
    @OperationType("alipay.mobile.aggrbillinfo.user.userInfo")
    @SignCheck
    MyUserInfoResponse userInfo(UserInfoRequest request);

    /**
     * 更新用户信息
     */
    @OperationType("alipay.mobile.aggrbillinfo.user.updateUserInfo")
    @SignCheck
    UpdateUserInfoResponse updateUserInfo(UpdateUserRequest request);
}
