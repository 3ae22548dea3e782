/*
 * Sends the client-switch configuration query on the RPC executor, either through the default
 * gateway or with a useSnailGW header. Each request is stamped with the shared base parameters and
 * checked for an expired login. The caller's callback then receives the response, or null on any
 * failure.
 */
package com.snail.android.lucky.base.api.config.rpc;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.DrmClientRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.DrmClientResponse;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.ConfigRpc;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcException;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;

import java.util.HashMap;
import java.util.Map;

public class ConfigRpcServiceBiz extends RpcServiceBiz {
    private final static String logTag3 = ConfigRpcServiceBiz.class.getSimpleName();

    /**
     * 配置信息
     *
     * @param req 请求
     */
    public void doConfigInfoRequest(DrmClientRequest req, RpcCallBack rpcCallBack) {
        sendRequest("queryClientSwitch", null, req, rpcCallBack);
    }

    /**
     * The header map is merged on top of the base headers inside getRpcProxy, so this flag is
     * added to them.
     */
    public void doSnailConfigInfoRequest(DrmClientRequest req, RpcCallBack rpcCallBack) {
        Map<String, String> headers = new HashMap<>();
        headers.put("useSnailGW", "true");
        sendRequest("queryClientSwitch", headers, req, rpcCallBack);
    }

    /**
     * Only the "queryClientSwitch" type, matched case-insensitively, makes a call. Any other type
     * leaves result null, and the callback still runs.
     */
    private void sendRequest(final String rpcType, final Map<String, String> headers, final BaseRequest request,
                             final RpcCallBack rpcCallBack) {
        sendRpc(new Runnable() {
            @Override
            public void run() {
                DrmClientResponse result = null;
                try {
                    BaseRequest baseRequest = buildBaseParams(request);

                    boolean checkLoginState = true;

                    if ("queryClientSwitch".equalsIgnoreCase(rpcType)) {
                        ConfigRpc configRpc = getRpcProxy(ConfigRpc.class, headers);
                        result = configRpc.queryClientSwitch((DrmClientRequest) baseRequest);
                        // With checkLoginState false, a 1010 error code logs the user out without
                        // starting a new login.
                        checkLoginState = false;

                    }

                    // The validity result is ignored. The call is made only for its logout side
                    // effect.
                    isLoginStatusValid(checkLoginState, result);

                    LoggerFactory.getTraceLogger().info(logTag3, rpcType + ":" +  JSON.toJSONString(result));

                } catch (RpcException exp) {
                    LoggerFactory.getTraceLogger().error(logTag3, rpcType + " rpc exp: ", exp);

                } catch (Throwable t) {
                    LoggerFactory.getTraceLogger().error(logTag3, rpcType + " exp: ", t);

                } finally {
                    // Runs on the worker thread whether the call succeeded, threw or was never
                    // matched. It is skipped only if sendRpc could not schedule the task.
                    if (rpcCallBack != null) {
                        rpcCallBack.onResult(result);
                    }
                }
            }
        });

    }


}
