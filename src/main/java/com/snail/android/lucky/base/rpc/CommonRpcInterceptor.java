/*
 * An RPC interceptor that adjusts gateway calls before they are sent and tracks gateway server
 * failures afterwards. preHandle, for requests whose annotation text contains
 * alipay.client.executerpc, sets the app key and base-info headers and lets RpcHelper switch the
 * gateway URL and debug environment. exceptionHandle picks out errors that look like gateway
 * server faults and either clears the gateway switch info or counts them in storage. Every hook
 * returns true, so the interceptor never stops a call.
 */
package com.snail.android.lucky.base.rpc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.snail.android.lucky.base.api.config.ConfigUtil;
import com.snail.android.lucky.base.api.rpc.utils.RpcHelper;
import com.snail.android.lucky.base.api.utils.StorageUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CommonRpcInterceptor implements RpcInterceptor {

    // RPC error codes treated as gateway server errors
    private static final Set<Integer> errorCodes = new HashSet<Integer>() {
        {
            add(0);
            add(6);
            add(15);
            add(16);
        }
    };

    /**
     * Exact message texts also treated as gateway server errors.
     */
    private static final Set<String> errorMessages = new HashSet<String>() {
        {
            add("Bad Gateway");
        }
    };

    @Override
    public final boolean preHandle(Object proxy, ThreadLocal<Object> retValue, byte[] retRawValue, Class<?> clazz, Method method,
                                   Object[] args, Annotation rpcAnnotation, ThreadLocal<Map<String, Object>> extParams) {
        try {
            // Matching is a substring check on the annotation's toString text.
            final String annotation = rpcAnnotation.toString();
            final RpcService rpcService = (RpcService) LauncherApplicationAgent.getInstance()
                    .getMicroApplicationContext()
                    .findServiceByInterface(RpcService.class.getName());
            final RpcInvokeContext rpcContext = rpcService.getRpcInvokeContext(proxy);
            if (annotation.contains("alipay.client.executerpc")) {
                LoggerFactory.getTraceLogger().info("CommonInterceptor", "preHandle 拦截:" + annotation);
                rpcContext.setAppKey(RpcHelper.getAppKey());
                final Map<String, String> headers = RpcHelper.getRpcBaseInfoMap();
                rpcContext.setRequestHeaders(headers);
                RpcHelper.switchGwUrl(rpcContext);
                RpcHelper.onDebugSwitchEnv(rpcContext);
            }
        } catch (Throwable e) {
            // Any failure here, including a missing RPC service, is only logged and the call goes
            // ahead.
            LoggerFactory.getTraceLogger().error("CommonInterceptor", "preHandle", e);
        }
        return true;
    }

    @Override
    public final boolean postHandle(Object proxy, ThreadLocal<Object> target, byte[] body, Class<?> clazz, Method method,
                                    Object[] args, Annotation annotation) {
        return true;
    }

    // Records gateway server errors, or clears the gateway switch info when auto downgrade is on
    @Override
    public final boolean exceptionHandle(Object proxy, ThreadLocal<Object> target, byte[] body, Class<?> clazz, Method method,
                                         Object[] args, RpcException exception, Annotation annotation) {
        try {
            if (exception != null) {
                // A failure counts as a server error if its code is in errorCodes or in 500 to
                // 599, or its non-empty message is in errorMessages; code 502 qualifies, while
                // code 1001 with message "timeout" returns at once.
                if (!errorCodes.contains(exception.getCode()) &&
                        !(exception.getCode() >= 500 && exception.getCode() < 600) &&
                        !(!TextUtils.isEmpty(exception.getMsg()) && errorMessages.contains(exception.getMsg()))) {
                    return true;
                }

                // When the downgrade switch config is exactly "true", the switch info is cleared
                // instead of counting the error.
                if (TextUtils.equals(ConfigUtil.getConfig("AUTO_GW_DONWGRADE_SWITCH"), "true")) {
                    RpcHelper.clearGWSwitchInfo();
                } else {
                    JSONObject obj = StorageUtils.getStorage("KEY_GW_SERVER_ERROR_INFO");
                    if (obj == null) {
                        obj = new JSONObject();
                    }
                    long firstTime = obj.getLongValue("firstTime");
                    long errorCount = obj.getLongValue("errorCount");
                    long currentTime = System.currentTimeMillis();
                    // firstTime keeps the earliest error: a stored {firstTime:1000, errorCount:2}
                    // becomes errorCount 3 with lastTime now, while an empty record gets firstTime
                    // and lastTime both now and errorCount 1.
                    if (firstTime == 0) {
                        firstTime = currentTime;
                    }
                    obj.put("firstTime", firstTime);
                    obj.put("lastTime", currentTime);
                    obj.put("errorCount", errorCount + 1);
                    StorageUtils.setStorage("KEY_GW_SERVER_ERROR_INFO", obj);
                }
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("CommonInterceptor", "exceptionHandle", e);
        }
        // Returns true whether or not the error was recorded.
        return true;
    }
}
