/*
 * Links an `H5Worker` to a `WorkerProcessor` in both directions. Requests from the worker script
 * to the bridge origin become JS API calls, and all other URLs are loaded through `workerjsLoad`.
 * Messages from the worker are handled as the bridge-ready signal, as a postMessage, or as a
 * handler call whose result is posted back to the worker, keyed by its callbackId. Both methods
 * use the public `workerProcessor` field, so it must be assigned before requests or messages
 * arrive.
 */
package com.alipay.mobile.nebulax.engine.worker;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5PageData;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulax.engine.api.worker.JSCallListener;
import com.alipay.mobile.nebulax.engine.api.worker.WorkerProcessor;
import com.alipay.mobile.worker.H5Worker;
import com.alipay.mobile.worker.H5WorkerControllerProvider;
import com.alipay.mobile.worker.WebWorker;
import com.alipay.mobile.worker.WebWorkerUtils;

public final class WebWorkerController extends H5WorkerControllerProvider {
    protected boolean firstJsApiCall = true;
    private boolean firstMessage = true;
    private String bridgeToken;
    public WorkerProcessor workerProcessor;
    protected H5Worker worker;

    public WebWorkerController(H5Worker h5Worker) {
        super(h5Worker);
        this.worker = h5Worker;
        // Only a `WebWorker` supplies a bridge token. For other workers it is empty, so the
        // message prefix is just "h5container.message: ".
        this.bridgeToken = h5Worker instanceof WebWorker ? ((WebWorker) h5Worker).getBridgeToken() : "";
    }

    @Override // com.alipay.mobile.worker.H5WorkerControllerProvider
    public final WebResourceResponse shouldInterceptRequest4Worker(String url) {
        url.contains("index.worker.js");
        WebResourceResponse webResourceResponse = null;
        try {
            Uri uri = Uri.parse(url);
            if ("https://alipay.kylinBridge".equalsIgnoreCase(WebResourceUtils.getOrigin(uri))) {
                // This stamps the same static `swFirstJsApiCallTime` field that
                // `ServiceWorkerController` writes, once per controller.
                if (this.firstJsApiCall) {
                    this.firstJsApiCall = false;
                    H5PageData.swFirstJsApiCallTime = System.currentTimeMillis();
                }
                String queryParameter = uri.getQueryParameter("data");
                H5Log.d("WebWorkerController", "shouldInterceptRequest4ServiceWorker data " + queryParameter);
                JSONObject parseObject = H5Utils.parseObject(queryParameter);
                // Unparseable or empty data leaves the response null.
                if (parseObject != null && !parseObject.isEmpty()) {
                    String action = H5Utils.getString(parseObject, "action");
                    int requestId = H5Utils.getInt(parseObject, "requestId");
                    String applicationId = H5Utils.getString(parseObject, "applicationId");
                    String callback = H5Utils.getString(parseObject, "callback");
                    webResourceResponse = this.workerProcessor.jsapiCall(applicationId, requestId, action, callback, parseObject);
                }
            } else {
                webResourceResponse = this.workerProcessor.workerjsLoad(uri);
            }
        } catch (Throwable th) {
            H5Log.e("WebWorkerController", "catch exception ", th);
        }
        return webResourceResponse;
    }

    @Override // com.alipay.mobile.worker.H5WorkerControllerProvider
    public final boolean handleMsgFromWorker(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return false;
        }
        // Only the very first message is checked. If it isn't the ready signal, it goes to the
        // error monitor with a "consoleMsg: " prefix.
        if (this.firstMessage) {
            this.firstMessage = false;
            if (!"AlipayJSBridgeReady".equals(msg)) {
                WebWorkerUtils.workerErrorLogMonitor("consoleMsg: " + msg);
            }
        }
        if ("AlipayJSBridgeReady".equals(msg)) {
            this.worker.onAlipayJSBridgeReady();
            return true;
        }
        H5Log.d("WebWorkerController", "handleMsgFromWorker msg = " + msg);
        // Accepts "<token>h5container.message: <json>" or the same text preceded by "jserror:".
        // For example, token "t1" expects "t1h5container.message: {...}". Any other message sets
        // the prefix to null and returns false.
        String messagePrefix = this.bridgeToken + "h5container.message: ";
        if (!msg.startsWith(messagePrefix)) {
            messagePrefix = msg.startsWith("jserror:" + messagePrefix) ? "jserror:" + messagePrefix : null;
        }
        if (!TextUtils.isEmpty(messagePrefix)) {
            JSONObject parseObject = H5Utils.parseObject(msg.replaceFirst(messagePrefix, ""));
            if (parseObject == null || parseObject.isEmpty()) {
                return false;
            }
            // The parsed payload must hold a "data" object, or the message is rejected.
            if (H5Utils.getJSONObject(parseObject, "data", null) == null) {
                H5Log.e("WebWorkerController", "invalid param, handleMsgFromWorker data = null");
                return false;
            } else if ("postMessage".equals(parseObject.getString("handlerName"))) {
                this.workerProcessor.postMessage(parseObject);
                return true;
            } else {
                final String callbackId = parseObject.getString("callbackId");
                if (TextUtils.isEmpty(callbackId)) {
                    H5Log.e("WebWorkerController", "invalid callbackId");
                    return false;
                }
                // The result is wrapped as {"responseId": callbackId, "responseData": result} and
                // sent to the worker as a JSON string, so the worker can match it to its request.
                this.workerProcessor.handleMsgFromJs(parseObject.getString("handlerName"), parseObject, new JSCallListener() {
                    @Override // com.alipay.mobile.nebulax.engine.api.worker.JSCallListener
                    public final void onReceiveJsapiResult(JSONObject jSONObject) {
                        JSONObject response = new JSONObject();
                        response.put("responseId", callbackId);
                        response.put("responseData", jSONObject);
                        WebWorkerController.this.worker.sendMessageToWorker(null, null, response.toJSONString());
                    }
                });
                return true;
            }
        }
        return false;
    }
}
