/*
 * Intercepts network requests made by service workers and decides what to serve for them. Only
 * requests whose User-Agent contains "NebulaX/1.0.0" are handled; others come back with
 * `processed` false so the caller treats them normally. Requests to the bridge origin carry JSON
 * in a "data" query parameter and are sent to the worker processor of the matching engine proxy,
 * either as a postMessage or as a JS API call. Any other URL is loaded through the
 * `ResourcesLoadPoint` extension of the top engine's node, and a null result is logged as an
 * online load. One shared instance keeps the `firstRequest` flag across calls.
 */
package com.alipay.mobile.nebulax.engine.worker;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5PageData;
import com.alipay.mobile.nebula.log.H5LogData;
import com.alipay.mobile.nebula.log.H5LogUtil;
import com.alipay.mobile.nebula.provider.NXServiceWorkerControllerProvider;
import com.alipay.mobile.nebula.provider.NXWebResourceResponse;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.webview.APWebResourceRequest;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.EngineProxy;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.ResourcesLoadPoint;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.model.ResourcesLoadContext;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.model.ResourcesLoadResponse;
import com.alipay.mobile.nebulax.engine.api.worker.WorkerProxy;
import com.alipay.mobile.nebulax.engine.common.proxy.EngineProxyManager;
import com.alipay.mobile.nebulax.engine.webview.WebViewEngine;
import com.alipay.mobile.nebulax.kernel.extension.ExtensionPoint;

public final class ServiceWorkerController implements NXServiceWorkerControllerProvider {
    public static String TAG = "NebulaXEngine.UCWorker";
    /**
     * Created on the first `getInstance` call and reused after that.
     */
    private static ServiceWorkerController instance;
    /**
     * Cleared on the first bridge request, so `swFirstJsApiCallTime` is stamped only once by this
     * instance.
     */
    private boolean firstRequest = true;

    private ServiceWorkerController() {
    }

    public static ServiceWorkerController getInstance() {
        if (instance == null) {
            instance = new ServiceWorkerController();
        }
        return instance;
    }

    /**
     * Used when a bridge request can't be tied to an application id, and for every non-bridge
     * load.
     */
    private static EngineProxy getTopEngineProxy() {
        return EngineProxyManager.getInstance().getTopEngineProxy(WebViewEngine.class);
    }

    @Override // com.alipay.mobile.nebula.provider.NXServiceWorkerControllerProvider
    public final NXWebResourceResponse shouldInterceptRequest4ServiceWorker(APWebResourceRequest aPWebResourceRequest) {
        WebResourceResponse loadByNoNetwork = null;
        NXWebResourceResponse nXWebResourceResponse = new NXWebResourceResponse();
        // Set before any check, so every return after the User-Agent test, including the null-URL
        // one, reports the request as handled.
        nXWebResourceResponse.processed = true;
        String str = aPWebResourceRequest.getRequestHeaders().get("User-Agent");
        if (str == null || !str.contains("NebulaX/1.0.0")) {
            NXLogger.d(TAG, "not nebulax  worker request. exit");
            nXWebResourceResponse.processed = false;
            return nXWebResourceResponse;
        }
        WorkerProxy workerProxy = null;
        Uri url = aPWebResourceRequest.getUrl();
        if (url == null) {
            return nXWebResourceResponse;
        }
        // The comparison uses only scheme and host and ignores case. The path and query can be
        // anything; the JSON payload is read from "data".
        if ("https://alipay.kylinBridge".equalsIgnoreCase(WebResourceUtils.getOrigin(url))) {
            if (this.firstRequest) {
                this.firstRequest = false;
                H5PageData.swFirstJsApiCallTime = System.currentTimeMillis();
            }
            String queryParameter = url.getQueryParameter("data");
            JSONObject parseObject = H5Utils.parseObject(queryParameter);
            // Unparseable or empty data still counts as processed, but with no response body.
            if (parseObject == null || parseObject.isEmpty()) {
                NXLogger.w(TAG, "intercept data parse error for: " + queryParameter);
                nXWebResourceResponse.webResourceResponse = null;
                return nXWebResourceResponse;
            }
            // Only requests that are both a canvas element and a draw action skip the debug log of
            // the raw data.
            boolean equals = "canvas".equals(H5Utils.getString(parseObject, "element"));
            boolean equals2 = "draw".equals(H5Utils.getString(parseObject, "actionType"));
            if (!equals || !equals2) {
                NXLogger.d(TAG, "intercept data =" + queryParameter);
            }
            String string = H5Utils.getString(parseObject, "applicationId");
            String string2 = H5Utils.getString(parseObject, "action");
            int i = H5Utils.getInt(parseObject, "requestId");
            String string3 = H5Utils.getString(parseObject, "callback");
            // For an "mtop" action with a nested data object, a key event named apiName plus
            // ".start" is recorded; for example, apiName "a.b" gives "a.b.start".
            if ("mtop".equalsIgnoreCase(string2) && parseObject.getJSONObject("data") != null) {
                H5Utils.handleTinyAppKeyEvent("main", parseObject.getJSONObject("data").getString("apiName") + ".start");
            }
            // Inside the tiny process, or when there is no applicationId, the top engine's worker
            // is used. Otherwise the applicationId is used as the worker id to find the engine
            // proxy.
            if (H5Utils.isInTinyProcess() || TextUtils.isEmpty(string)) {
                EngineProxy topEngineProxy = getTopEngineProxy();
                if (topEngineProxy == null) {
                    NXLogger.d(TAG, "top engine proxy  is null");
                } else {
                    workerProxy = topEngineProxy.getWorkerProxy();
                }
            } else {
                EngineProxy engineProxy = EngineProxyManager.getInstance().getEngineProxyByWorkId(WebViewEngine.class, string);
                if (engineProxy == null) {
                    NXLogger.d(TAG, "getEngineProxyByWorkId  is null," + string);
                } else {
                    workerProxy = engineProxy.getWorkerProxy();
                }
            }
            // With no worker to receive the call, the action, application id and payload are
            // logged as a tech event, and an empty JSON response is returned instead of null.
            if (workerProxy == null) {
                NXLogger.w(TAG, " workerProxy == null ,maybe it has destroy .return");
                H5LogUtil.logNebulaTech(H5LogData.seedId("H5_SW_PageNull").param2().add(string2, null).param3().add(string, null).param4().add(String.valueOf(parseObject), null));
                loadByNoNetwork = WebResourceUtils.createEmptyResponse();
            } else if (TextUtils.equals(string2, "postMessage")) {
                workerProxy.getWorkerProcessor().postMessage(parseObject);
                loadByNoNetwork = WebResourceUtils.createEmptyResponse();
            } else {
                loadByNoNetwork = workerProxy.getWorkerProcessor().jsapiCall(string, i, string2, string3, parseObject);
            }
            nXWebResourceResponse.webResourceResponse = loadByNoNetwork;
        } else {
            EngineProxy topEngineProxy2 = getTopEngineProxy();
            String urlString = url.toString();
            // Empty URLs and URLs starting with "blob" are skipped, leaving the response null.
            if (!TextUtils.isEmpty(urlString) && !urlString.startsWith("blob")) {
                NXLogger.d("WorkerUtils", "work load url begin:" + urlString);
                if (topEngineProxy2 == null) {
                    NXLogger.d("WorkerUtils", "engine proxy is null ,exit ");
                } else {
                    // The load is built for the top engine's node as a third-party web type, with
                    // async fallback allowed.
                    ResourcesLoadContext.Builder canAsyncFallback = ResourcesLoadContext.newBuilder().uri(Uri.parse(urlString)).sourceNode(topEngineProxy2.getNode()).originUrl(urlString).canAsyncFallback(true);
                    canAsyncFallback.webType(ResourcesLoadContext.WEBTYPE_THIRD_PARTY);
                    ResourcesLoadResponse load = ((ResourcesLoadPoint) ExtensionPoint.as(ResourcesLoadPoint.class).node(topEngineProxy2.getNode()).create()).load(canAsyncFallback.build());
                    if (load == null || load.webResourceResponse == null) {
                        NXLogger.d("WorkerUtils", "work load url form online:" + urlString);
                    } else {
                        NXLogger.d("WorkerUtils", "work load url form pkg:" + urlString);
                    }
                    // When `load` is null the response stays null. Otherwise its response is used,
                    // which may itself be null.
                    if (load != null) {
                        loadByNoNetwork = load.webResourceResponse;
                    }
                }
            } else {
                NXLogger.d("WorkerUtils", "work load url is empty or start with blob");
            }
            nXWebResourceResponse.webResourceResponse = loadByNoNetwork;
        }
        return nXWebResourceResponse;
    }
}
