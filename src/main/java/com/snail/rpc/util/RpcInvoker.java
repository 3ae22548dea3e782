/*
 * Makes one synchronous call through the app framework's RPC service and packages the outcome as
 * an RpcResult. sendRpc looks up the RpcService and takes a SimpleRpcService proxy. It then
 * configures that proxy's invoke context (gateway, compression, GET, retry, timeout, app key,
 * headers) before it executes the call. PB requests travel as Base64 text in both directions,
 * while other requests are sent as JSON text. Response headers are read from the same context
 * after the call returns.
 */
package com.snail.rpc.util;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.ext.SimpleRpcService;
import com.snail.rpc.flutter.RpcResult;
import com.snail.android.lucky.base.api.rpc.utils.RpcHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 调用底层rpc。
 */
public final class RpcInvoker {

    /**
     * 调用底层rpc.
     *
     * @param operationType RPC接口名
     * @param requestData   RPC请求body
     * @param compress      是否压缩请求
     * @param headers       RPC请求头
     * @param retryable     RPC是否支持重试机制
     * @param timeout       请求超时设置(秒)
     * @param format        RPC请求格式
     * @param httpGet       是否使用GET请求
     * @return RPC响应结果
     */

    public static RpcResult sendRpc(String operationType, String requestData, boolean compress, final JSONObject headers, boolean retryable, int timeout, String format, boolean httpGet) {
        String response;
        String timing = "";
        Dlog.debug("DartRpcUtil", "rpcCall, type " + format);
        boolean isPBFormat = "pb".equals(format);
        RpcService rpcService = (RpcService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(
                        RpcService.class.getName());


        SimpleRpcService rpcServiceWithCheck = rpcService.getRpcProxy(SimpleRpcService.class);
        final RpcInvokeContext rpcInvokeContext = rpcService.getRpcInvokeContext(rpcServiceWithCheck);
        rpcInvokeContext.setGwUrl("https://rpc-gateway.example/mgw.htm");
        rpcInvokeContext.setCompress(compress);
        if (httpGet) {
            rpcInvokeContext.setGetMethod(true);
        }

        if (retryable) {
            rpcInvokeContext.setAllowRetry(true);
        }
        if (timeout != 0) {
            // Seconds become milliseconds, so 15 becomes 15000; a timeout of 0 skips this and
            // keeps the context's own setting.
            long timeout2 = timeout * 1000;
            try {
                rpcInvokeContext.setTimeout(timeout2);
            } catch (Exception e) {
                Dlog.logException("DartRpcUtil", e);
            }
        }

        rpcInvokeContext.setAppKey(RpcHelper.getAppKey());
        // Null or empty headers give an empty map, and then no request headers are set.
        Map<String, String> hs = headersToMap(headers);
        if (!hs.isEmpty()) {
            rpcInvokeContext.setRequestHeaders(hs);
        }
        if (isPBFormat) {
            try {
                // The Base64 body is decoded to bytes before sending, and the binary response is
                // encoded back to Base64; an IllegalArgumentException leaves response null instead
                // of propagating.
                byte[] responsePB = rpcServiceWithCheck.executeRPC(
                        operationType, Base64.decode(requestData, Base64.DEFAULT), null);
                response = Base64.encodeToString(responsePB, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                response = null;
                Dlog.logException("DartRpcUtil", e);
            }
        } else {
            // A missing JSON body is sent as an array holding one empty object.
            if (TextUtils.isEmpty(requestData)) {
                requestData = "[{}]";
            }
            long st = System.currentTimeMillis();
            response = rpcServiceWithCheck.executeRPC(operationType, requestData, null);
            // Only the JSON path is timed; PB calls return an empty timing string.
            timing = " executeRPC=" + (System.currentTimeMillis() - st);
        }
        // Read after executeRPC, from the context that was configured for this call.
        final Map<String, String> responseHeaders = rpcInvokeContext.getResponseHeaders();
        Dlog.debug("DartRpcUtil", ", isPBFormat: " + isPBFormat + " rpc response " + response);
        return new RpcResult(responseHeaders, response, timing);
    }

    private static Map<String, String> headersToMap(final JSONObject headers) {
        Map<String, String> hmp = null;
        if (headers == null || headers.isEmpty()) {
            hmp = new HashMap<String, String>();
        } else {
            hmp = new HashMap<String, String>();
            for (Map.Entry<String, Object> e : headers.entrySet()) {
                // Each value is cast to String, so a non-string header value throws
                // ClassCastException; DartRpcRequest reports that as error "10".
                hmp.put(e.getKey(), (String) e.getValue());
            }
        }
        return hmp;
    }
}
