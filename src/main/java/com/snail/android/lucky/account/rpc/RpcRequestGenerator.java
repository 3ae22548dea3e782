/*
 * Builds the RdsRequest that sendCode in RpcServiceBiz takes next to its main request. The type
 * field gets one of the TYPE_ constants and miniwua gets security-body data read from the security
 * guard.
 */
package com.snail.android.lucky.account.rpc;

import android.content.Context;
import android.content.ContextWrapper;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.securitybody.ISecurityBodyComponent;
import com.alipay.aggrbillinfo.biz.snail.model.request.RdsRequest;

/**
 * 生成一些 Rpc Request
 */

public class RpcRequestGenerator {

    public static final String TYPE_LOGIN_BY_PHONE = "LOGIN_BY_PHONE";
    public static final String TYPE_LOGIN_BY_THIRD = "LOGIN_BY_THIRD";
    public static final String TYPE_CANCEL_BY_PHONE = "CANCEL_BY_PHONE";

    /**
     * When the security guard throws SecException, miniwua stays the empty string and the request
     * is still returned with its type set, so callers always get a non-null request.
     */
    public static RdsRequest rdsRequest(Context context, String type) {
        RdsRequest rdsRequest = new RdsRequest();
        String miniwua = "";
        try {
            SecurityGuardManager mgr = SecurityGuardManager.getInstance(new ContextWrapper(context));
            ISecurityBodyComponent sgBody = mgr.getInterface(ISecurityBodyComponent.class);
            miniwua = sgBody.getSecurityBodyDataEx(null, null, null, null, 8, 0);
        } catch (SecException e) {
            e.printStackTrace();
        }
        rdsRequest.miniwua = miniwua;
        rdsRequest.type = type;
        return rdsRequest;
    }

}
