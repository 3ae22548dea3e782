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
        this.bridgeToken = h5Worker instanceof WebWorker ? ((WebWorker) h5Worker).getBridgeToken() : "";
    }

    @Override // com.alipay.mobile.worker.H5WorkerControllerProvider
    public final WebResourceResponse shouldInterceptRequest4Worker(String str) {
        str.contains("index.worker.js");
        WebResourceResponse webResourceResponse = null;
        try {
            Uri parse = Uri.parse(str);
            if ("https://alipay.kylinBridge".equalsIgnoreCase(WebResourceUtils.getOrigin(parse))) {
                if (this.firstJsApiCall) {
                    this.firstJsApiCall = false;
                    H5PageData.swFirstJsApiCallTime = System.currentTimeMillis();
                }
                String queryParameter = parse.getQueryParameter("data");
                H5Log.d("WebWorkerController", "shouldInterceptRequest4ServiceWorker data " + queryParameter);
                JSONObject parseObject = H5Utils.parseObject(queryParameter);
                if (parseObject != null && !parseObject.isEmpty()) {
                    String string = H5Utils.getString(parseObject, "action");
                    int i = H5Utils.getInt(parseObject, "requestId");
                    String string2 = H5Utils.getString(parseObject, "applicationId");
                    String string3 = H5Utils.getString(parseObject, "callback");
                    webResourceResponse = this.workerProcessor.jsapiCall(string2, i, string, string3, parseObject);
                }
            } else {
                webResourceResponse = this.workerProcessor.workerjsLoad(parse);
            }
        } catch (Throwable th) {
            H5Log.e("WebWorkerController", "catch exception ", th);
        }
        return webResourceResponse;
    }

    @Override // com.alipay.mobile.worker.H5WorkerControllerProvider
    public final boolean handleMsgFromWorker(String str) {
        boolean z = false;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (this.firstMessage) {
            this.firstMessage = false;
            if (!"AlipayJSBridgeReady".equals(str)) {
                WebWorkerUtils.workerErrorLogMonitor("consoleMsg: " + str);
            }
        }
        if ("AlipayJSBridgeReady".equals(str)) {
            this.worker.onAlipayJSBridgeReady();
            return true;
        }
        H5Log.d("WebWorkerController", "handleMsgFromWorker msg = " + str);
        String str2 = this.bridgeToken + "h5container.message: ";
        if (!str.startsWith(str2)) {
            str2 = str.startsWith("jserror:" + str2) ? "jserror:" + str2 : null;
        }
        if (!TextUtils.isEmpty(str2)) {
            JSONObject parseObject = H5Utils.parseObject(str.replaceFirst(str2, ""));
            if (parseObject == null || parseObject.isEmpty()) {
                return false;
            }
            if (H5Utils.getJSONObject(parseObject, "data", null) == null) {
                H5Log.e("WebWorkerController", "invalid param, handleMsgFromWorker data = null");
                return false;
            } else if ("postMessage".equals(parseObject.getString("handlerName"))) {
                this.workerProcessor.postMessage(parseObject);
                z = true;
                return z;
            } else {
                final String string = parseObject.getString("callbackId");
                if (TextUtils.isEmpty(string)) {
                    H5Log.e("WebWorkerController", "invalid callbackId");
                    return false;
                }
                this.workerProcessor.handleMsgFromJs(parseObject.getString("handlerName"), parseObject, new JSCallListener() {
                    @Override // com.alipay.mobile.nebulax.engine.api.worker.JSCallListener
                    public final void onReceiveJsapiResult(JSONObject jSONObject) {
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put("responseId", string);
                        jSONObject2.put("responseData", jSONObject);
                        WebWorkerController.this.worker.sendMessageToWorker(null, null, jSONObject2.toJSONString());
                    }
                });
                return true;
            }
        }
        return false;
    }
}
