/*
 * Each public request method names an operation and hands the request to dispatchRpc, which runs
 * the call through the inherited sendRpc. Inside the runnable, base parameters are added and the
 * operation string picks the RPC interface and method. The login state is then checked against the
 * response, and the response is logged. The callback always gets the response, or null on failure
 * or for an unknown operation.
 */
package com.snail.android.lucky.launcher.rpc;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.IndexRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ItemSearchRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.MessageConfigSwitchRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.MessageIndexShowStyleRequest;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.LotteryRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.MessageRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.SearchRpc;
import com.alipay.aggrbillinfo.biz.snail.rpc.front.UserSignRpc;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcException;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;

/**
 * Desc: rpc请求的实现类
 */

public class LauncherRpcServiceBiz extends RpcServiceBiz {

    private static final String logTag = LauncherRpcServiceBiz.class.getSimpleName();

    public void doSignInRequest(BaseRequest baseRequest, final RpcServiceBiz.RpcCallBack rpcCallBack) {
        dispatchRpc("homeSignIn", baseRequest, rpcCallBack);
    }

    public void doSearchHotWordsRequest(BaseRequest baseRequest, final RpcServiceBiz.RpcCallBack rpcCallBack) {
        dispatchRpc("searchHotWords", baseRequest, rpcCallBack);
    }

    public void doItemSearchRequest(ItemSearchRequest baseRequest, RpcServiceBiz.RpcCallBack rpcCallBack) {
        dispatchRpc("itemSearch", baseRequest, rpcCallBack);
    }

    public void doSignListAndCategoriesRequest(BaseRequest baseRequest, final RpcServiceBiz.RpcCallBack rpcCallBack) {
        dispatchRpc("homeSignListAndCategories", baseRequest, rpcCallBack);

    }

    public void doIndexRequest(IndexRequest baseRequest, final RpcServiceBiz.RpcCallBack rpcCallBack) {
        dispatchRpc("homeIndex", baseRequest, rpcCallBack);
    }

    public void indexShowStyle(MessageIndexShowStyleRequest baseRequest, final RpcServiceBiz.RpcCallBack rpcCallBack) {
        dispatchRpc("indexShowStyle", baseRequest, rpcCallBack);
    }

    public void doMessageSwitchConfigRequest(MessageConfigSwitchRequest baseRequest, final RpcServiceBiz.RpcCallBack rpcCallBack) {
        dispatchRpc("messageSwitchConfig", baseRequest, rpcCallBack);
    }

    private void dispatchRpc(final String operationType,
                             final BaseRequest rpcRequest,
                             final RpcServiceBiz.RpcCallBack rpcCallBack) {
        // Where and when this runnable executes is decided by sendRpc in the base class.
        sendRpc(new Runnable() {
            @Override
            public void run() {
                // Starts as null, so any exception or unmatched operation still reaches the
                // callback as null.
                BaseRpcResponse baseRpcResponse = null;
                // Defaults to true, and each branch sets whether its operation needs a signed-in
                // user, so an unmatched operation keeps true.
                boolean isRequireLogin = true;
                try {
                    // The typed branches cast this result back to the caller's request class. If
                    // the class differs, the cast throws, the exception is caught below, and the
                    // callback gets null.
                    BaseRequest baseRequest = buildBaseParams(rpcRequest);

                    // Names are compared ignoring case. The casts rely on each public method
                    // passing the matching request type, for example homeIndex with IndexRequest.
                    if ("homeIndex".equalsIgnoreCase(operationType)) {
                        baseRpcResponse = getRpcProxy(LotteryRpc.class).index((IndexRequest) baseRequest);
                        isRequireLogin = false;
                    } else if ("indexShowStyle".equalsIgnoreCase(operationType)) {
                        baseRpcResponse = getRpcProxy(MessageRpc.class).indexShowStyle((MessageIndexShowStyleRequest) baseRequest);
                        isRequireLogin = false;
                    } else if ("homeSignListAndCategories".equalsIgnoreCase(operationType)) {
                        baseRpcResponse = getRpcProxy(UserSignRpc.class).signInfoList(baseRequest);
                        isRequireLogin = false;
                    } else if ("searchHotWords".equalsIgnoreCase(operationType)) {
                        baseRpcResponse = getRpcProxy(SearchRpc.class).hotWords(baseRequest);
                        isRequireLogin = false;
                    } else if ("homeSignIn".equalsIgnoreCase(operationType)) {
                        // Only sign-in and message switch configuration are marked as requiring
                        // login.
                        baseRpcResponse = getRpcProxy(UserSignRpc.class).signIn(baseRequest);
                        isRequireLogin = true;
                    } else if ("messageSwitchConfig".equalsIgnoreCase(operationType)) {
                        baseRpcResponse = getRpcProxy(MessageRpc.class).configSwitch((MessageConfigSwitchRequest) baseRequest);
                        isRequireLogin = true;
                    } else if ("itemSearch".equalsIgnoreCase(operationType)) {
                        baseRpcResponse = getRpcProxy(SearchRpc.class).itemSearch((ItemSearchRequest) baseRequest);
                        isRequireLogin = false;
                    }
                    // Runs even when the response is null, using the flag chosen by the branch;
                    // what it does is decided in the base class.
                    isLoginStatusValid(isRequireLogin, baseRpcResponse);
                    // The response is serialised to JSON only for the trace log.
                    LoggerFactory.getTraceLogger().info(logTag, operationType + ":" + JSON.toJSONString(baseRpcResponse));
                } catch (RpcException e) {
                    LoggerFactory.getTraceLogger().error(logTag, operationType + " rpc exp: ", e);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(logTag, operationType + " exp: ", e);
                } finally {
                    // A null callback drops the result; otherwise onResult is called once with the
                    // response or null.
                    if (rpcCallBack != null) {
                        rpcCallBack.onResult(baseRpcResponse);
                    }
                }
            }
        });
    }
}
