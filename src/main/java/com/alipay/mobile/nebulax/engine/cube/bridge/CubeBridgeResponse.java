/*
 * Delivers a native bridge result back to a Cube JS API callback. It logs the method name, the app
 * and page instance ids, the payload and keepCallback, then wraps the result JSON in a JsApiResult
 * for delivery.
 */
package com.alipay.mobile.nebulax.engine.cube.bridge;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.bridge.model.InnerBridgeResponse;
import com.antfin.cube.platform.handler.ICKJsApiHandler;

public final class CubeBridgeResponse implements InnerBridgeResponse {
    private String methodName;
    private String appInstanceId;
    private String pageInstanceId;
    /**
     * May be null, as in the default response built by CubeNXBridge.generateResponseHelper. In
     * that case results are only logged.
     */
    private ICKJsApiHandler.JsApiCallback jsApiCallback;

    public CubeBridgeResponse(String methodName, String appInstanceId, String pageInstanceId, ICKJsApiHandler.JsApiCallback jsApiCallback) {
        this.jsApiCallback = jsApiCallback;
        this.methodName = methodName;
        this.appInstanceId = appInstanceId;
        this.pageInstanceId = pageInstanceId;
    }

    @Override
    public final boolean sendBack(JSONObject jsonObject, boolean keepCallback) {
        NXLogger.d("NebulaXEngine.CubeBridgeResponse",
                "cube jsapi send back , methodName=" + methodName + ", appInstanceId=" + appInstanceId +
                        ", pageInstanceId=" + pageInstanceId + ", param=" + jsonObject + "  keepCallback=" + keepCallback);
        if (jsApiCallback != null) {
            // keepCallback true routes to handleJsResultAlive and false routes to handleJsResult.
            // Both wrap the payload the same way, and true is returned either way.
            if (keepCallback) {
                jsApiCallback.handleJsResultAlive(new ICKJsApiHandler.JsApiResult(jsonObject));
            } else {
                jsApiCallback.handleJsResult(new ICKJsApiHandler.JsApiResult(jsonObject));
            }
        }
        return true;
    }
}
