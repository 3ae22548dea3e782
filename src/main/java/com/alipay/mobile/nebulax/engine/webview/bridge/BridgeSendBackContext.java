/*
 * Adapts the legacy bridge's send-back call to a BridgeResponseHelper, choosing between a final
 * result and one that keeps the callback open.
 */
package com.alipay.mobile.nebulax.engine.webview.bridge;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.nebula.basebridge.H5BaseBridgeContext;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeResponseHelper;

public final class BridgeSendBackContext extends H5BaseBridgeContext {
    private BridgeResponseHelper responseHelper;

    public BridgeSendBackContext(H5Bridge bridge , BridgeResponseHelper responseHelper) {
        this.bridge = bridge;
        this.responseHelper = responseHelper;
    }

    @Override
    public final boolean sendBack(JSONObject jsonObject, boolean keepCallback) {
        // keepCallback false sends a final result; true uses the helper method that keeps the
        // callback registered for later results.
        if (!keepCallback) {
            return responseHelper.sendBridgeResult(jsonObject);
        } else {
            return responseHelper.sendBridgeResultWithCallbackKept(jsonObject);
        }
    }
}
