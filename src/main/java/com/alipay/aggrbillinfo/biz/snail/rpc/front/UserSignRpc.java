package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SignInResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SignListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.UserGoldInfoResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * @ClassName UserSignRpc
 * @Description 用户签到
 */
public interface UserSignRpc {
    /**
     * 签到列表
     */
    @OperationType("alipay.mobile.aggrbillinfo.sign.infoList")
    @SignCheck
    SignListResponse signInfoList(BaseRequest request);

    /**
     * 签到
     */
    @OperationType("alipay.mobile.aggrbillinfo.sign.signIn")
    @SignCheck
    SignInResponse signIn(BaseRequest request);

    /**
     * 新用户可领金币数
     */
    @OperationType("alipay.mobile.aggrbillinfo.sign.newUserGoldNum")
    @SignCheck
    UserGoldInfoResponse newUserGoldNum(BaseRequest request);
}
