/*
 * Dispatches several named RPCs through a single worker routine: reminder query, mark-as-read,
 * quota user info, client version upgrade, data upload, share token and message switch config.
 * Each public method builds or forwards a request and passes a type string to
 * sendRequestWithHeaders. That routine stamps base parameters on the request, picks the proxy and
 * method by type, checks for an expired login and always hands the result, or null, to the
 * callback on the RPC executor thread. The checkLoginState flag decides whether an expired login
 * also starts a new login or only logs the user out.
 */
package com.snail.android.lucky.base.api.rpc;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.MessageConfigSwitchRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.MessageReadRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.PopUpReminderRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareTokenRequest;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.ClientVersionRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.MessageRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.QuotaRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.ShareTokenRpc;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.aggrbillinfo.common.model.DataUploadRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcException;

import java.util.Map;

public class SnailCommonRpcServiceBiz extends RpcServiceBiz {
    private final static String logTag4 = SnailCommonRpcServiceBiz.class.getSimpleName();

    /**
     * Type names compared case-insensitively in sendRequestWithHeaders to choose the RPC method.
     */
    public final static String RPC_TYPE_REMIND_QUERY = "remindQuery";
    public final static String RPC_TYPE_READ_NOTICE = "readNotice";
    public final static String RPC_TYPE_QUOTA_USER_INFO = "quotaUserInfo";
    public final static String RPC_TYPE_CLIENT_VERSION_UPGRADE = "clientVersionUpgrade";
    public final static String RPC_TYPE_DATA_UPLOAD = "dataUpload";
    public final static String RPC_TYPE_SHARE_TOKEN = "shareToken";


    /**
     * Same as sendRequestWithHeaders with no extra headers.
     */
    private void sendRequest(String rpcType, BaseRequest request, RpcCallBack rpcCallBack) {
        sendRequestWithHeaders(rpcType, null, request, rpcCallBack);

    }

    /**
     * The request must match the cast used by its branch. A wrong class throws ClassCastException,
     * which is caught below, and the callback receives null.
     */
    private void sendRequestWithHeaders(final String rpcType, final Map<String, String> header, final
            BaseRequest request, final RpcCallBack rpcCallBack) {
        sendRpc(new Runnable() {
            @Override
            public void run() {
                BaseRpcResponse result = null;

                try {
                    // Mutates the request in place, so the return value is not needed.
                    buildBaseParams(request);

                    // Stays true for remindQuery and readNotice, so a 1010 response there logs out
                    // and then starts a new login.
                    boolean checkLoginState = true;

                    if (RPC_TYPE_REMIND_QUERY.equalsIgnoreCase(rpcType)) {
                        MessageRpc messageRpc = getRpcProxy(MessageRpc.class, header);
                        result = messageRpc.remindQuery((PopUpReminderRequest) request);

                    } else if (RPC_TYPE_READ_NOTICE.equalsIgnoreCase(rpcType)) {
                        MessageRpc messageRpc = getRpcProxy(MessageRpc.class, header);
                        result = messageRpc.read((MessageReadRequest) request);

                    } else if (RPC_TYPE_QUOTA_USER_INFO.equalsIgnoreCase(rpcType)) {
                        QuotaRpc quotaRpc = getRpcProxy(QuotaRpc.class, header);
                        // Takes a plain BaseRequest, so no cast is needed.
                        result = quotaRpc.userInfo(request);
                        checkLoginState = false;

                    } else if (RPC_TYPE_CLIENT_VERSION_UPGRADE.equalsIgnoreCase(rpcType)) {
                        ClientVersionRpc versionRpc = getRpcProxy(ClientVersionRpc.class, header);
                        result = versionRpc.clientVersionUpgrade(request);
                        checkLoginState = false;
                    } else if (RPC_TYPE_DATA_UPLOAD.equalsIgnoreCase(rpcType)) {
                        ClientVersionRpc versionRpc = getRpcProxy(ClientVersionRpc.class, header);
                        result = versionRpc.dataUpload((DataUploadRequest) request);
                        checkLoginState = false;
                    } else if (RPC_TYPE_SHARE_TOKEN.equalsIgnoreCase(rpcType)) {
                        ShareTokenRpc shareTokenRpc = getRpcProxy(ShareTokenRpc.class, header);
                        result = shareTokenRpc.shareTokenInfo((ShareTokenRequest) request);
                        checkLoginState = false;
                    } else if ("messageSwitchConfig".equalsIgnoreCase(rpcType)) {
                        MessageRpc messageRpc = getRpcProxy(MessageRpc.class);
                        result = messageRpc.configSwitch((MessageConfigSwitchRequest) request);
                        checkLoginState = true;
                    }

                    // For an unrecognised type, result is null, this check passes, and the
                    // callback receives null.
                    isLoginStatusValid(checkLoginState, result);
                    LoggerFactory.getTraceLogger().info(logTag4, rpcType + ":" + JSON.toJSONString(result));

                } catch (RpcException exp) {
                    LoggerFactory.getTraceLogger().error(logTag4, rpcType + " rpc exp: ", exp);

                } catch (Throwable t) {
                    LoggerFactory.getTraceLogger().error(logTag4, rpcType + " exp: ", t);

                } finally {
                    // Always reached once the task runs, including after exceptions. result stays
                    // null if the call threw.
                    if (rpcCallBack != null) {
                        rpcCallBack.onResult(result);
                    }
                }
            }
        });

    }

    /**
     * Sent without extra headers.
     */
    public void remindQuery(PopUpReminderRequest request, RpcCallBack rpcCallBack) {
        sendRequest(RPC_TYPE_REMIND_QUERY, request, rpcCallBack);

    }

    /**
     * 标记消息为已读
     *
     * @param messageId   消息 id
     * @param rpcCallBack callback
     */
    public void markNoticeAsRead(String messageId, Map<String, String> header, RpcCallBack rpcCallBack) {
        // Only messageId is set here. The user and device fields are added by buildBaseParams on
        // the worker thread.
        MessageReadRequest request = new MessageReadRequest();
        request.messageId = messageId;

        sendRequestWithHeaders(RPC_TYPE_READ_NOTICE, header, request, rpcCallBack);
    }

    /**
     * 积分账户信息
     *
     * @param request     请求
     * @param rpcCallBack 回调
     */
    public void doUserInfoRequest(BaseRequest request, RpcCallBack rpcCallBack) {
        sendRequest(RPC_TYPE_QUOTA_USER_INFO, request, rpcCallBack);
    }

    public void doClientVersionUpgradeRequest(BaseRequest req, RpcCallBack rpcCallBack) {
        sendRequest(RPC_TYPE_CLIENT_VERSION_UPGRADE, req, rpcCallBack);
    }

    /**
     * Caller headers are merged over the base headers in getRpcProxy.
     */
    public void doDataUploadRequest(DataUploadRequest req, Map<String, String> header, RpcCallBack rpcCallBack) {
        sendRequestWithHeaders(RPC_TYPE_DATA_UPLOAD, header, req, rpcCallBack);
    }

    public void doMessageSwitchConfigRequest(MessageConfigSwitchRequest messageConfigSwitchRequest, RpcCallBack
            rpcCallBack) {
        // Uses the literal "messageSwitchConfig" type, which must match the literal in the
        // dispatcher.
        sendRequest("messageSwitchConfig", messageConfigSwitchRequest, rpcCallBack);
    }

    /**
     * 分享口令解析
     */
    public void doShareTokenRequest(ShareTokenRequest request, RpcCallBack rpcCallBack) {
        sendRequest(RPC_TYPE_SHARE_TOKEN, request, rpcCallBack);
    }
}
