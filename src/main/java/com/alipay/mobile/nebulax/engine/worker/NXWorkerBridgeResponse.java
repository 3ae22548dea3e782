/*
 * Carries the result of one JS API call made from a worker back to that worker. The constructor
 * captures the call's action name and callback id from the bridge context, plus a start time.
 * `sendBack` then checks the callback id and, for pages with performance tracking on, records how
 * long the call took. It reports the result to the bridge monitor and hands it to the worker hook.
 */
package com.alipay.mobile.nebulax.engine.worker;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5JsCallData;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageData;
import com.alipay.mobile.h5container.api.H5ServiceWorkerHook4Bridge;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.bridge.NXBridge;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeContext;
import com.alipay.mobile.nebulax.engine.api.bridge.model.InnerBridgeResponse;
import com.alipay.mobile.nebulax.kernel.node.Node;

public final class NXWorkerBridgeResponse implements InnerBridgeResponse {
    /**
     * A callback id of "-1" is treated the same as a missing id, so `sendBack` delivers nothing
     * for it.
     */
    private static String INVALID_ID = "-1";
    private String action;
    private H5ServiceWorkerHook4Bridge bridgeHook;
    private String callbackId;
    private NXBridge nxBridge;
    private Node node;
    private long startTime;

    public NXWorkerBridgeResponse(Node node, NXBridge nxBridge, BridgeContext bridgeContext, H5ServiceWorkerHook4Bridge h5ServiceWorkerHook4Bridge) {
        this.action = bridgeContext.getName();
        this.callbackId = bridgeContext.getId();
        this.nxBridge = nxBridge;
        this.node = node;
        this.bridgeHook = h5ServiceWorkerHook4Bridge;
        // The elapsed time later written by `sendBack` is measured from this moment, when the
        // response object is created.
        this.startTime = System.currentTimeMillis();
    }

    @Override // com.alipay.mobile.nebulax.engine.api.bridge.model.InnerBridgeResponse
    public final boolean sendBack(JSONObject jSONObject, boolean z) {
        NXLogger.d("start send back worker jsbrdge call " + jSONObject + " keepCallback=" + z + " action=" + this.action);
        if (!TextUtils.isEmpty(this.callbackId) && !INVALID_ID.equals(this.callbackId)) {
            // An id with the "native_" prefix belongs to an event fired from native code, so the
            // result is dropped and false is returned.
            if (this.callbackId.startsWith("native_")) {
                H5Log.w("NebulaXEngine.NXWorkerBridgeResponse", "ignore native fired event " + this.action);
                return false;
            }
            if (this.node != null && (this.node instanceof H5Page)) {
                H5PageData pageData = ((H5Page) this.node).getPageData();
                // Timing is stored only when the node is an `H5Page` with page data and the
                // performance switch is on. For example, created at 1000 ms and sent back at 1250
                // ms gives an elapse of 250.
                if (pageData != null && H5Utils.enableJsApiPerformance()) {
                    H5JsCallData jsapiInfo = pageData.getJsapiInfo(this.callbackId);
                    if (jsapiInfo != null) {
                        jsapiInfo.setElapse(System.currentTimeMillis() - this.startTime);
                    }
                }
            }
            // This monitoring step runs before the hook check, so a result is logged even when
            // delivery then fails.
            if (this.nxBridge != null) {
                this.nxBridge.monitorBridgeLog(this.action, jSONObject, this.callbackId);
            }
            if (this.bridgeHook != null) {
                this.bridgeHook.onReceiveJsapiResult(jSONObject);
                return true;
            }
            H5Log.e("NebulaXEngine.NXWorkerBridgeResponse", "[FATAL ERROR] in sendBack() bridge is null");
            return false;
        }
        NXLogger.w("NebulaXEngine.NXWorkerBridgeResponse", "client id not specified " + this.action);
        return false;
    }
}
