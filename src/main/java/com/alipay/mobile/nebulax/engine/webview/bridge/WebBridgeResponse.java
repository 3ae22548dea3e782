/*
 * Sends a web JS API result back to the view as a "callback" event carrying the method name and
 * client id, and logs how long the call took.
 */
package com.alipay.mobile.nebulax.engine.webview.bridge;

import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.bridge.NXBridge;
import com.alipay.mobile.nebulax.engine.api.bridge.model.InnerBridgeResponse;
import com.alipay.mobile.nebulax.engine.api.bridge.model.ViewCallContext;

/**
 * {@link InnerBridgeResponse} implement for web
 */
public final class WebBridgeResponse implements InnerBridgeResponse {

    private NXBridge bridge;

    private String methodName;

    private String clientId;

    /**
     * Taken when the object is built, so the logged cost covers the time from creating the
     * response to sending it back.
     */
    private long startTime = SystemClock.elapsedRealtime();

    public WebBridgeResponse(NXBridge bridge, String methodName, String clientId) {
        this.bridge = bridge;
        this.methodName = methodName;
        this.clientId = clientId;
    }

    @Override
    public final boolean sendBack(JSONObject result, boolean keepCallback) {
        NXLogger.d("NebulaXEngine.WebBridgeResponse", "web jsapi send back , methodName=" + methodName
                + ", cost=" + ((SystemClock.elapsedRealtime()) - startTime) + ", clientId=" + clientId + ", param=" + result + ", keepCallback=" + keepCallback);

        // The client id becomes the event id, which links the callback to the original call.
        ViewCallContext ctx = new ViewCallContext.Builder()
                .action(methodName)
                .eventId(clientId)
                .keep(keepCallback)
                .type("callback")
                .param(result)
                .build();
        // Returns true whatever the bridge does with the context.
        bridge.kernelSendToView(ctx);
        return true;
    }
}
