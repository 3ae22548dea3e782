/* Stand-in for the mPaaS RPC gateway and its server: each @OperationType call is serialised with fastjson,
   logged, and answered from a data file of replies keyed by operation type. */
package com.alipay.mobile.framework.service.common.impl;

import android.os.Bundle;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.ext.SimpleRpcService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The data file is named by the system property {@code rpc.gateway.data} (a file path); without it the sample
 * {@code gateway/sample.json} on the class path serves. Its keys are operation types; a value is the reply body
 * (any JSON), or {@code {"$error": {"code": n, "msg": "..."}}} for a gateway error. An operation with no entry
 * fails with error 6, as a gateway that cannot serve it does. The file is read on every call.
 */
public class RpcGateway extends RpcService {
    public static final String DATA_PROPERTY = "rpc.gateway.data";
    private static final String TAG = "RpcGateway";

    /** One call the gateway received. */
    public static final class Call {
        public final String operationType;
        public final String body;
        public final Map<String, String> headers;
        /** The gateway address the proxy's invoke context named. */
        public final String gwUrl;

        Call(String operationType, String body, Map<String, String> headers, String gwUrl) {
            this.operationType = operationType;
            this.body = body;
            this.headers = headers;
            this.gwUrl = gwUrl;
        }
    }

    private static final List<Call> CALLS = Collections.synchronizedList(new ArrayList<Call>());

    private final Map<Object, Context> contexts = Collections.synchronizedMap(new WeakHashMap<Object, Context>());
    private final Map<Class<? extends Annotation>, RpcInterceptor> interceptors = new LinkedHashMap<>();
    private int traceId;

    /** The calls received so far, oldest first. */
    public static List<Call> calls() {
        synchronized (CALLS) {
            return new ArrayList<>(CALLS);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }

    @Override
    public <T> T getRpcProxy(final Class<T> clazz) {
        final Context context = new Context();
        Object proxy = Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    return "toString".equals(method.getName()) ? clazz.getName() + "@gateway"
                            : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy) : proxy == args[0];
                }
                return call(proxy, clazz, method, args, context);
            }
        });
        contexts.put(proxy, context);
        return clazz.cast(proxy);
    }

    @Override
    public RpcInvokeContext getRpcInvokeContext(Object proxy) {
        return contexts.get(proxy);
    }

    @Override
    public synchronized void addRpcInterceptor(Class<? extends Annotation> clazz, RpcInterceptor interceptor) {
        interceptors.put(clazz, interceptor);
    }

    private Object call(Object proxy, Class<?> clazz, Method method, Object[] args, Context context) {
        List<Map.Entry<Annotation, RpcInterceptor>> around = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Class<? extends Annotation>, RpcInterceptor> e : interceptors.entrySet()) {
                Annotation annotation = method.getAnnotation(e.getKey());
                if (annotation != null) {
                    around.add(new java.util.AbstractMap.SimpleEntry<>(annotation, e.getValue()));
                }
            }
        }
        ThreadLocal<Object> retValue = new ThreadLocal<>();
        for (Map.Entry<Annotation, RpcInterceptor> e : around) {
            e.getValue().preHandle(proxy, retValue, null, clazz, method, args, e.getKey(),
                    new ThreadLocal<Map<String, Object>>());
        }
        boolean simple = method.getDeclaringClass() == SimpleRpcService.class;
        String op = simple ? (String) args[0] : method.getAnnotation(OperationType.class).value();
        Object sent = simple ? args[1] : null;
        // A byte[] body is logged and recorded as Base64 text, whereas the real executeRPC sends
        // the bytes themselves to the gateway.
        String body = simple ? (sent instanceof byte[] ? Base64.encodeToString((byte[]) sent, Base64.NO_WRAP)
                : (String) sent) : serialize(args == null ? new Object[0] : args);
        Map<String, String> headers = new HashMap<>(context.requestHeaders);
        if (simple && args[2] != null) {
            @SuppressWarnings("unchecked") Map<String, String> extra = (Map<String, String>) args[2];
            headers.putAll(extra);
        }
        CALLS.add(new Call(op, body, headers, context.gwUrl));
        LoggerFactory.getTraceLogger().info(TAG, op + " " + body);
        try {
            String reply = reply(op);
            synchronized (this) {
                // The trace id comes from a counter of this gateway instance (gw1, gw2, and so on)
                // and overwrites the previous call's id in the proxy's response headers, whereas a
                // real gateway takes the id from the server's reply.
                context.responseHeaders.put("Mgw-TraceId", "gw" + (++traceId));
            }
            LoggerFactory.getTraceLogger().info(TAG, op + " -> " + reply);
            Object result;
            if (simple) {
                // A byte[] reply is read as Base64 text from the data file, written bare or as a
                // JSON string, and decoded here, whereas the real call receives raw bytes.
                result = sent instanceof byte[] ? Base64.decode(reply.startsWith("\"")
                        ? JSON.parseObject(reply, String.class) : reply, Base64.DEFAULT) : reply;
            } else {
                Type type = method.getGenericReturnType();
                result = type == void.class ? null : JSON.parseObject(reply, type);
            }
            for (Map.Entry<Annotation, RpcInterceptor> e : around) {
                e.getValue().postHandle(proxy, retValue, reply.getBytes(StandardCharsets.UTF_8), clazz, method, args,
                        e.getKey());
            }
            return result;
        } catch (RpcException ex) {
            for (Map.Entry<Annotation, RpcInterceptor> e : around) {
                e.getValue().exceptionHandle(proxy, retValue, null, clazz, method, args, ex, e.getKey());
            }
            throw ex;
        }
    }

    /** Models as fastjson writes them; Wire (PB) messages by their fields, as they have no plain getters. */
    private static String serialize(Object[] args) {
        for (Object arg : args) {
            if (arg instanceof com.squareup.wire.Message) {
                return JSON.toJSONString(args, new com.alibaba.fastjson.serializer.SerializeConfig(true));
            }
        }
        return JSON.toJSONString(args);
    }

    private static String reply(String op) {
        JSONObject data = JSON.parseObject(read());
        if (data == null || !data.containsKey(op)) {
            throw new RpcException(6, "no such operation: " + op);
        }
        Object value = data.get(op);
        if (value instanceof JSONObject && ((JSONObject) value).containsKey("$error")) {
            JSONObject error = ((JSONObject) value).getJSONObject("$error");
            throw new RpcException(error.getIntValue("code"), error.getString("msg"));
        }
        return value instanceof String ? (String) value : JSON.toJSONString(value);
    }

    private static String read() {
        String path = System.getProperty(DATA_PROPERTY);
        try {
            if (path != null && !path.isEmpty()) {
                return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            }
            try (InputStream in = RpcGateway.class.getClassLoader().getResourceAsStream("gateway/sample.json")) {
                return in == null ? "{}" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new RpcException(2, "gateway data unreadable: " + e.getMessage());
        }
    }

    /**
     * The settings of one proxy. The gateway uses only the address and the headers; the app key and the
     * compress, GET, retry and timeout options are not kept.
     */
    static final class Context implements RpcInvokeContext {
        String gwUrl;
        final Map<String, String> requestHeaders = new HashMap<>();
        final Map<String, String> responseHeaders = new HashMap<>();

        @Override public void setGwUrl(String url) { gwUrl = url; }
        @Override public String getGwUrl() { return gwUrl; }
        @Override public void setAppKey(String key) { }
        @Override public void setRequestHeaders(Map<String, String> headers) {
            requestHeaders.clear();
            if (headers != null) {
                requestHeaders.putAll(headers);
            }
        }
        @Override public Map<String, String> getRequestHeaders() { return requestHeaders; }
        @Override public void addRequestHeader(String key, String value) { requestHeaders.put(key, value); }
        @Override public void removeRequestHeaders(String key) { requestHeaders.remove(key); }
        @Override public Map<String, String> getResponseHeaders() { return responseHeaders; }
        @Override public void setCompress(boolean compress) { }
        @Override public void setGetMethod(boolean getMethod) { }
        @Override public void setAllowRetry(boolean allowRetry) { }
        @Override public void setTimeout(long timeout) { }
    }
}
