/*
 * Connects a worker thread to the NebulaX engine: worker messages are forwarded to a page view as
 * "message" events, worker script URLs are loaded through the resources extension point, and
 * worker JS API calls are run on a page's bridge. Synchronous calls block the calling thread for
 * up to 2 seconds and return the result as the JavaScript text callbackName(result). Asynchronous
 * calls return an empty JSON body at once and later push the result through NXH5Service, keyed by
 * requestId. Both kinds of call go through handleMsgFromJs, which picks a handler thread and finds
 * the target view with resolveView. After release() clears engineProxy, workerjsLoad and
 * handleMsgFromJs return early.
 */
package com.alipay.mobile.nebulax.engine.worker2;

import android.net.Uri;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5EventDispatchHandler;
import com.alipay.mobile.h5container.api.H5ServiceWorkerHook4Bridge;
import com.alipay.mobile.h5container.api.WorkerApiConfig;
import com.alipay.mobile.nebula.log.H5LogData;
import com.alipay.mobile.nebula.log.H5LogUtil;
import com.alipay.mobile.nebula.provider.H5ConfigProvider;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulax.common.NXProxy;
import com.alipay.mobile.nebulax.common.config.NXConfigService;
import com.alipay.mobile.nebulax.common.utils.JSONUtils;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.worker.NXWorkerBridgeResponse;
import com.alipay.mobile.nebulax.engine.api.EngineProxy;
import com.alipay.mobile.nebulax.engine.api.NXView;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeContext;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeResponseHelper;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.ResourcesLoadPoint;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.model.ResourcesLoadContext;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.model.ResourcesLoadResponse;
import com.alipay.mobile.nebulax.engine.api.proxy.NXH5Service;
import com.alipay.mobile.nebulax.engine.api.worker.JSCallListener;
import com.alipay.mobile.nebulax.engine.api.worker.WorkerProcessor;
import com.alipay.mobile.nebulax.kernel.extension.ExtensionPoint;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * 基于NebulaX Bridge实现，worker线程通信处理器
 * 这里并不是一个NebulaX的Extension
 */
public final class BaseWorkerProxy implements WorkerProcessor {
    private static final String TAG = "NebulaXEngine.BaseWorkerProxy";

    /**
     * Supplies views, the node and the appId; release() sets it to null, and workerjsLoad and
     * handleMsgFromJs check for that before using it.
     */
    private EngineProxy engineProxy;
    /**
     * Main-looper handler created lazily on first use in handleMsgFromJs; jobs posted to it run
     * one at a time on the main thread.
     */
    private Handler handler;

    public BaseWorkerProxy(EngineProxy engine) {
        this.engineProxy = engine;
    }

    /**
     * 将 worker 消息以 message 事件转发给对应的 view
     */
    @Override
    public final void postMessage(JSONObject msgEvt) {
        // The nested "data" object both selects the view (through its viewId) and is forwarded
        // unchanged as the message payload.
        JSONObject data = JSONUtils.getJSONObject(msgEvt, "data", null);

        NXView nxView = resolveView(data);
        // With no view, or a view without a bridge, the message is dropped and only logged.
        if (nxView == null || nxView.getNebulaXBridge() == null) {
            NXLogger.e(TAG, "fatal nxView is null ");
            return;
        }
        JSONObject messageEvent = new JSONObject();
        // The receiver gets {"data": <payload>}, so the payload keeps its own shape under a single
        // key.
        messageEvent.put("data", data);
        nxView.getNebulaXBridge().sendToViewWithCallback("message", messageEvent, null);
    }

    /**
     * Jsapi调用 (worker call native)
     * callbackName 非空时为同步调用，否则为异步调用
     */
    @Override
    public final WebResourceResponse jsapiCall(String appId, int requestId, String actionName, String callbackName, JSONObject actionParam) {
        // For example, callbackName "cb1" makes the call synchronous; a null or empty callbackName
        // makes it asynchronous, and requestId is then used to match the later pushed result.
        boolean isSync = !TextUtils.isEmpty(callbackName);

        NXLogger.d(TAG, "jsapiCall isSync=" + isSync + " action=" + actionName + " param=" + actionParam);
        return isSync ? syncJsCall(actionName, callbackName, actionParam) : asyncJsCall(appId, actionName, requestId, actionParam);
    }

    /**
     * script load
     */
    @Override
    public final WebResourceResponse workerjsLoad(Uri url) {
        if (engineProxy == null) {
            NXLogger.w(TAG, "workerjsLoad but engine destroyed!");
            return null;
        }

        String scriptURL = url.toString();
        // Empty URLs and URLs starting with "blob" get a null response, so this proxy supplies no
        // content for them.
        if (TextUtils.isEmpty(scriptURL) || scriptURL.startsWith("blob")) {
            return null;
        }
        NXLogger.d(TAG, "work load url begin:" + scriptURL);
        // The load is described as a third-party web resource tied to the engine node, with async
        // fallback allowed.
        ResourcesLoadContext.Builder builder = ResourcesLoadContext.newBuilder().uri(url).originUrl(scriptURL).canAsyncFallback(true).webType(ResourcesLoadContext.WEBTYPE_THIRD_PARTY).sourceNode(engineProxy.getNode());
        // The extension point is resolved against the engine node; load returns a response wrapper
        // or null.
        ResourcesLoadResponse resResp = ((ResourcesLoadPoint) ExtensionPoint.as(ResourcesLoadPoint.class).node(engineProxy.getNode()).create()).load(builder.build());
        // A missing response is logged as coming from online and a present one as coming from the
        // package; in both cases the method returns the inner response or null.
        if (resResp == null || resResp.webResourceResponse == null) {
            NXLogger.d(TAG, "work load url form online:" + url);
        } else {
            NXLogger.d(TAG, "work load url form pkg:" + url);
        }
        return resResp != null ? resResp.webResourceResponse : null;
    }

    /**
     * 解析页面 view：有 viewId 时取对应 view，否则取顶层 view
     */
    private NXView resolveView(JSONObject data) {
        String viewId = JSONUtils.getString(data, "viewId");
        // For example, {"viewId":"3"} picks view "3", while data without a viewId picks the top
        // view.
        return !TextUtils.isEmpty(viewId) ? engineProxy.getByViewId(viewId) : engineProxy.getTopView();
    }

    /**
     * The empty JSON response goes back to the worker immediately; the real result arrives later
     * on whatever thread the bridge calls the listener from.
     */
    private WebResourceResponse asyncJsCall(final String appId, final String action, final int callbackId, final JSONObject data) {
        try {
            handleMsgFromJs(action, data, new JSCallListener() {
                int requestId = callbackId;
                // getBytes("utf-8") can throw UnsupportedEncodingException in these field
                // initializers, which is why the whole handleMsgFromJs call sits inside the try
                // that catches it.
                String actionName = new String(action.getBytes("utf-8"));
                String appIdCopy = new String(appId.getBytes("utf-8"));

                @Override
                public void onReceiveJsapiResult(JSONObject jsonObject) {
                    try {
                        NXH5Service nxH5Service = NXProxy.get(NXH5Service.class);
                        if (null != nxH5Service) {
                            // The pushed map holds appId, message and messageId, for example
                            // message = {"param":{...},"requestId":7}.
                            HashMap<String, String> worker2JsparamMap = new HashMap<String, String>();
                            worker2JsparamMap.put("appId", appIdCopy);
                            JSONObject resultObj = new JSONObject();
                            resultObj.put("param", jsonObject);
                            resultObj.put("requestId", Integer.valueOf(requestId));
                            String message = resultObj.toJSONString();
                            worker2JsparamMap.put("message", message);
                            long currentTime = System.currentTimeMillis();
                            // messageId is the current wall-clock time in milliseconds, written as
                            // a string.
                            worker2JsparamMap.put("messageId", "" + currentTime);
                            NXLogger.d(TAG, "asyncCall onReceiveJsapiResult action " + actionName + " sendMsg " + message);
                            nxH5Service.sendServiceWorkerPushMessage(worker2JsparamMap);

                        } else {
                            H5Log.d(TAG, "asyncCall onReceiveJsapiResult nxh5Service == null");
                        }
                        // 小程序的mtop类接口做标记
                        if ("mtop".equalsIgnoreCase(action)) {
                            // Reads data.data.apiName; if the nested object is missing, the
                            // exception is caught below and only logged.
                            String apiName = data.getJSONObject("data").getString("apiName");
                            // Emits a key event named "<apiName>.end", for example "getItem.end",
                            // for mtop calls.
                            H5Utils.handleTinyAppKeyEvent("main", apiName + ".end");
                        }
                    } catch (Exception e) {
                        NXLogger.e(TAG, "async failed to get byte array", e);
                    }
                }
            });
            // The body is empty and typed application/json.
            return new WebResourceResponse("application/json", "UTF-8", new ByteArrayInputStream("".getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    private WebResourceResponse syncJsCall(final String action, final String callbackName, JSONObject data) {
        // 同步接口权限从配置或者默认列表获取
        Set<String> syncApiSet = WorkerApiConfig.getDefaultSyncJsApiSet();
        String configKey = "h5_swSyncJsApiConfig";
        String sycApiConfig = NXProxy.get(NXConfigService.class).getConfig(configKey, "");
        // The config value is a JSON string that defaults to empty, so with no config only the
        // default set applies.
        JSONObject obj = H5Utils.parseObject(sycApiConfig);
        JSONArray addedAry = H5Utils.getJSONArray(obj, "added", null);
        if (addedAry != null) {
            for (int i = 0, size = addedAry.size(); i < size; i++) {
                syncApiSet.add(addedAry.getString(i));// 配置added的可以增加
            }
        }
        JSONArray removedAry = H5Utils.getJSONArray(obj, "black_list", null);
        if (removedAry != null) {
            for (int i = 0, size = removedAry.size(); i < size; i++) {
                syncApiSet.remove(removedAry.getString(i));// 配置的黑名单可以去除
            }
        }
        // Only actions in the final set are run; any other action gets the permission-error script
        // below.
        if (null != syncApiSet && !syncApiSet.isEmpty() && syncApiSet.contains(action)) {
            //等待通知条件变量
            final ConditionVariable condition = new ConditionVariable();
            // The condition starts closed, so block() waits until the callback opens it or the
            // timeout passes.
            condition.close();
            // The latch reaches zero once the callback has run, letting this thread skip waiting
            // when the result came back before the check.
            final CountDownLatch latch = new CountDownLatch(1);
            // The builder collects "callbackName(" + result + ")"; it is locked because the
            // callback thread appends to it while this thread may be closing it.
            final StringBuilder builder = new StringBuilder();
            builder.append(callbackName);
            builder.append("(");

            try {
                // 同步请求转异步
                handleMsgFromJs(action, data, new JSCallListener() {
                    String actionName = new String(action.getBytes("utf-8"));
                    long startTime = System.currentTimeMillis();

                    @Override
                    public void onReceiveJsapiResult(JSONObject jsonObject) {
                        try {
                            long currentTimeMillis = System.currentTimeMillis();
                            // A result that takes more than 2000 ms is logged as
                            // h5_work_sync_timeout. By then the caller has stopped waiting, so the
                            // text appended later is not part of the returned script.
                            if (currentTimeMillis - startTime > 2000) {
                                final H5LogData logData = H5LogData.seedId("h5_work_sync_timeout")
                                        .param1()
                                        .add(action, null);

                                H5LogUtil.logNebulaTech(logData);
                            }
                            // A null result appends nothing, so the worker receives "cb()".
                            if (jsonObject != null) {
                                String retMsg = jsonObject.toJSONString();
                                NXLogger.d(TAG, "sync onReceiveJsapiResult action " + actionName + " sendMsg " + retMsg);
                                synchronized (builder) {
                                    builder.append(retMsg);
                                }
                            }
                        } catch (Exception e) {
                            NXLogger.e(TAG, "sync failed to get byte array", e);
                        } finally {
                            //唤醒 block 等待
                            condition.open();
                            latch.countDown();	// count = 0 回调激活
                        }
                    }
                });

            } catch (Exception e) {
                NXLogger.e("build  action getBytes  exception", e);
            }
            // 回调尚未返回时最多等待2秒
            if (latch.getCount() > 0) {
                // condition.open()调用后 block返回 只有这个时候返回的数据才是正确的
                condition.block(2000);
            }
            final String script;
            synchronized (builder) {
                // For example, callbackName "cb" with result {"success":true} gives the script
                // cb({"success":true}).
                builder.append(")");
                script = builder.toString();
            }

            NXLogger.d(TAG, "syncJsCall finish, action=" + action);

            WebResourceResponse webResourceResponse1 = null;
            try {
                webResourceResponse1 = new WebResourceResponse("application/javascript", "UTF-8", new ByteArrayInputStream(script.getBytes("utf-8")));

            } catch (UnsupportedEncodingException e) {
                NXLogger.e("build  synccall webResourceResponse  exception", e);
            }

            return webResourceResponse1;
        } else {
            NXLogger.e(TAG, "syncJsCall but not have permission!");

            WebResourceResponse webResourceResponse = null;
            try {
                // For example, the worker receives cb('not in H5_SWSYNCAPILIST').
                webResourceResponse = new WebResourceResponse("application/javascript", "UTF-8", new ByteArrayInputStream((callbackName + "('not in H5_SWSYNCAPILIST')").getBytes("utf-8")));

            } catch (UnsupportedEncodingException e) {
                NXLogger.e("build no permission webResourceResponse exception", e);
            }
            return webResourceResponse;
        }
    }

    @Override
    public final void handleMsgFromJs(final String apiName, final JSONObject data, final JSCallListener listener) {
        // After release nothing is posted and the listener never fires, so a synchronous caller
        // waits the full 2 seconds and an asynchronous caller gets no push.
        if (engineProxy == null) {
            NXLogger.w(TAG, "handleMsgFromJs already destroyed!");
            return;
        }

        Handler destHandler;
        // jsapi多线程执行
        if (WorkerApiConfig.getDefaultAsyncJsApiList().contains(apiName)) {
            H5ConfigProvider configProvider = (H5ConfigProvider) H5Utils.getProvider(H5ConfigProvider.class.getName());
            boolean switchOpen = true;
            if (null != configProvider) {
                String value = configProvider.getConfigWithProcessCache("h5_enableSWAsync");
                if ("no".equalsIgnoreCase(value)) {// 默认开
                    switchOpen = false;
                }
            }
            if (switchOpen) {
                destHandler = H5EventDispatchHandler.getAsyncHandler();
            } else {// 单线程执行
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                destHandler = handler;
            }
        } else {// 单线程执行
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            destHandler = handler;
        }
        destHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The start time taken here is used for the cost log when the result returns.
                    long at = SystemClock.elapsedRealtime();
                    NXLogger.d(TAG, "handleMsgFromJs begin dispatch " + apiName);
                    NXView h5Page = resolveView(data);
                    // Without a view, the call is logged under H5_SW_PageNull with the apiName,
                    // appId and data, and the listener is never called.
                    if (h5Page == null) {
                        NXLogger.w(TAG, "handleMsgFromJs h5Page == null return");
                        H5LogData logData = H5LogData.seedId("H5_SW_PageNull").param2()
                                .add(apiName, null)
                                .param3()
                                .add(engineProxy.getAppId(), null)
                                .param4()
                                .add("" + data, null);
                        H5LogUtil.logNebulaTech(logData);
                        return;
                    }

                    // The API parameters sit under data.data. When no clientId is given,
                    // System.nanoTime() is used as the call id.
                    JSONObject param = H5Utils.getJSONObject(data, "data", null);
                    String clientId = H5Utils.getString(data, "clientId", null);
                    if (TextUtils.isEmpty(clientId)) {
                        clientId = Long.toString(System.nanoTime());
                    }

                    // dispatcherOnWorkerThread is true when this runnable is not running on the
                    // main thread, as happens on the async handler.
                    BridgeContext bridgeContext = new BridgeContext.Builder().name(apiName).params(param).node(h5Page.getNode()).id(clientId).nebulaXView(h5Page).source("fromWork").dispatcherOnWorkerThread(!H5Utils.isMain()).build();
                    // The hook passes the result to the listener first and then logs the elapsed
                    // time.
                    BridgeResponseHelper bridgeResponseHelper = new BridgeResponseHelper(new NXWorkerBridgeResponse(h5Page.getNode(), h5Page.getNebulaXBridge(), bridgeContext, new H5ServiceWorkerHook4Bridge() {
                        @Override
                        public void onReceiveJsapiResult(JSONObject params) {
                            if (listener != null) {
                                listener.onReceiveJsapiResult(params);
                            }
                            NXLogger.d(TAG, "handleMsgFromJs onReceiveJsapiResult " + apiName + " cost: " + (SystemClock.elapsedRealtime() - at));
                        }
                    }));
                    // invoke JsApi
                    h5Page.getNebulaXBridge().sendToNative(bridgeContext, bridgeResponseHelper);
                } catch (Throwable e) {
                    // Any Throwable is caught and logged so the handler thread keeps running; the
                    // listener is not called, so a synchronous caller waits until its timeout.
                    NXLogger.e(TAG, e);
                }
            }
        });

    }

    @Override
    public final void release() {
        // Clearing the reference makes later workerjsLoad and handleMsgFromJs calls return early.
        engineProxy = null;
    }
}
