/*
 * Runs one RPC requested over a Flutter method channel, and is meant to execute off the main
 * thread as a Runnable. run reads the call's argument map through DartUtils and hands the options
 * to RpcInvoker.sendRpc. It shapes the returned RpcResult into a JSON object and delivers it
 * through result.success on the main thread. Failures are also delivered through result.success,
 * as a map with success false, an errorMessage and a string error code, so the Dart side reads
 * errors from the reply map rather than from a channel error.
 */
package com.snail.rpc.flutter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcException;
import com.snail.rpc.util.DartUtils;
import com.snail.rpc.util.Dlog;
import com.snail.rpc.util.RpcInvoker;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class DartRpcRequest implements Runnable {

    private MethodCall call;
    MethodChannel.Result result;
    /**
     * Set at construction, so threadWaitTime in run measures how long the task waited before
     * starting; queued at 1000 ms and started at 1250 ms gives 250.
     */
    private long startTime;

    public DartRpcRequest(MethodCall call, MethodChannel.Result result) {
        this.call = call;
        this.result = result;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public final void run() {
        final long threadWaitTime = System.currentTimeMillis() - startTime;
        // A null map makes every DartUtils getter return its default, which leaves operationType
        // empty and ends in the error "2" reply below.
        Map param = (Map) call.arguments;
        LoggerFactory.getTraceLogger().debug("DartRpcRequest", "rpc param " + param);
        final String operationType = DartUtils.getString(param, "operationType");
        final boolean httpGet = DartUtils.getBoolean(param, "httpGet", false);
        String type = DartUtils.getString(param, "type");

        final boolean isPb = "pb".equals(type);

        // PB requests take requestData as a string, empty when it is absent or not a string; other
        // requests read it as a list and re-serialize it as JSON array text.
        String requestData = isPb ? DartUtils.getStringOrDefault(param, "requestData", null)
                : DartUtils.getJsonArray(param, "requestData").toJSONString();
        // An absent key replaces the "[]" that getJsonArray would produce, so RpcInvoker sees an
        // empty body and substitutes its own "[{}]" default.
        if (param != null && !param.containsKey("requestData")) {
            requestData = "";
        }
        JSONObject headers = DartUtils.getJsonObject(param, "headers");
        final boolean compress = DartUtils.getBoolean(param, "compress", true);
        final boolean disableLimitView = DartUtils.getBoolean(param, "disableLimitView", false);
        final boolean retryable = DartUtils.getBoolean(param, "retryable", false);
        final boolean getResponse = DartUtils.getBoolean(param, "getResponse", false);
        // Zero when missing or not stored as an Integer, and RpcInvoker then leaves the timeout
        // unchanged.
        final int timeout = DartUtils.getInt(param, "timeout");
        // Without an operation name the reply is sent at once with error code "2", and no network
        // call is made.
        if (TextUtils.isEmpty(operationType)) {
            DartUtils.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    Map ret = new HashMap();
                    ret.put("success", false);
                    ret.put("errorMessage", "");
                    ret.put("error", "2");
                    result.success(ret);
                }
            });
            return;
        }

        RpcResult rpcResult = null;
        String ariverRpcTraceId = null;
        try {
            // keeps the InterruptedException handler below legal for the compiler
            if (false) {
                throw (InterruptedException) null;
            }
            rpcResult = RpcInvoker.sendRpc(operationType, requestData, compress, headers, retryable, timeout, type, httpGet);
            final String timing = rpcResult.timing;
            String body = rpcResult.body;

            Map<String, String> responseHeaders = rpcResult.headers;
            // Mgw-TraceId wins; otherwise client_trace_id is used with a "client`" prefix, so
            // "abc" becomes "client`abc", and the id stays null if neither header is present.
            if (responseHeaders != null && responseHeaders.size() > 0) {
                ariverRpcTraceId = responseHeaders.get("Mgw-TraceId");
                String clientTraceId = responseHeaders.get("client_trace_id");
                if (TextUtils.isEmpty(ariverRpcTraceId)) {
                    if (!TextUtils.isEmpty(clientTraceId)) {
                        ariverRpcTraceId = "client`" + clientTraceId;
                    } else {
                        ariverRpcTraceId = null;
                    }
                }
            }
            JSONObject jsonRet = null;
            // PB bodies are already Base64 text from RpcInvoker and are returned untouched under
            // resData; headers are added only when getResponse is set.
            if (isPb) {
                jsonRet = new JSONObject();
                jsonRet.put("resData", body);
                if (getResponse) {
                    jsonRet.put("header", headersToJson(rpcResult.headers));
                }
            } else {
                JSONObject json = DartUtils.parseJsonObject(body);
                // The body did not parse as a JSON object. A body wrapped in double quotes loses
                // the outer quotes and every backslash, so "\"ok\"" is returned as ok under
                // resData.
                if (json == null) {
                    jsonRet = new JSONObject();
                    if (!TextUtils.isEmpty(body) && body.startsWith("\"") && body.endsWith("\"")) {
                        body = body.substring(1, body.length() - 1);
                        body = body.replaceAll("\\\\", "");
                    }
                    jsonRet.put("resData", body);
                    if (getResponse) {
                        jsonRet.put("header", headersToJson(rpcResult.headers));
                    }
                } else {
                    // With getResponse the parsed object is nested under resData next to header;
                    // without it the parsed object itself becomes the reply.
                    if (getResponse) {
                        jsonRet = new JSONObject();
                        jsonRet.put("header", headersToJson(rpcResult.headers));
                        jsonRet.put("resData", json);
                    } else {
                        jsonRet = json;
                    }
                }
            }
            // In the plain JSON case the trace id is written into the parsed response object
            // itself.
            if (!TextUtils.isEmpty(ariverRpcTraceId)) {
                jsonRet.put("ariverRpcTraceId", ariverRpcTraceId);
            }
            // Copied into a final local so the main-thread Runnable can capture it.
            final JSONObject finalJsonRet = jsonRet;
            DartUtils.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    result.success(finalJsonRet);
                }
            });
            Dlog.debug("DartRpcRequest", "rpc allTime " + (System.currentTimeMillis() - startTime) +
                    " threadWaitTime:" + threadWaitTime + " " + timing + " " + operationType);
        } catch (RpcException e) {
            // Only this debug line shows code 2 as "10"; the reply below still carries the
            // original code.
            int code = e.getCode();
            String codeText = String.valueOf(code);
            Dlog.debug("DartRpcRequest", "error code:" + ("2".equals(codeText) ? "10" : codeText));
            Dlog.logError("DartRpcRequest", "exception detail", e);
            String msg = e.getMsg();
            // Codes under 1000 get a fixed user-facing message in place of the exception's own
            // text.
            if (code < 1000) {
                msg = "网络繁忙或未连接";
            }
            final Map data = new HashMap();
            if (!TextUtils.isEmpty(ariverRpcTraceId)) {
                data.put("ariverRpcTraceId", ariverRpcTraceId);
            }
            final String finalMsg = msg;
            final int finalCode = code;
            DartUtils.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    data.put("success", false);
                    data.put("errorMessage", finalMsg);
                    // Code 1002 becomes "100201" unless the caller set disableLimitView, in which
                    // case "1002" is sent as is.
                    if (finalCode == 1002 && !disableLimitView) {
                        data.put("error", "100201");
                    } else {
                        data.put("error", String.valueOf(finalCode));
                    }
                    result.success(data);
                }
            });
        } catch (InterruptedException e) {
            // Reported with error "11"; any other Throwable below is reported with "10".
            Dlog.logError("DartRpcRequest", "exception detail", e);
            DartUtils.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    Map data = new HashMap();
                    data.put("success", false);
                    data.put("errorMessage", e.toString());
                    data.put("error", "11");
                    result.success(data);
                }
            });
        } catch (Throwable e) {
            Dlog.logError("DartRpcRequest", "exception detail", e);
            DartUtils.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    Map data = new HashMap();
                    data.put("success", false);
                    data.put("errorMessage", e.toString());
                    data.put("error", "10");
                    result.success(data);
                }
            });
        }
    }

    /**
     * Returns null for a null or empty map, so the "header" entry in the reply is then null;
     * otherwise each pair is copied and logged.
     */
    private static JSONObject headersToJson(Map<String, String> headers) {
        JSONObject json = null;
        if (headers != null && headers.size() != 0) {
            json = new JSONObject();
            Set<String> keys = headers.keySet();
            Iterator<String> keysItr = keys.iterator();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                String value = headers.get(key);
                json.put(key, value);
                Dlog.debug("DartRpcRequest", "response headers " + key + " " + value);
            }
        } else {
            Dlog.debug("DartRpcRequest", "response headers == null");
        }
        return json;
    }
}
