/*
 * Adapts an H5 bridge context to a BridgeResponseHelper. Each result sent back through the H5
 * bridge is forwarded to the helper, which either finishes the call or keeps its callback open.
 */
package com.alipay.mobile.nebulax.engine.cube.bridge;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.nebula.basebridge.H5BaseBridgeContext;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeResponseHelper;

public final class BridgeResultCallback extends H5BaseBridgeContext {
    private BridgeResponseHelper helper;

    public BridgeResultCallback(H5Bridge h5Bridge, BridgeResponseHelper bridgeResponseHelper) {
        bridge = h5Bridge;
        helper = bridgeResponseHelper;
    }

    @Override
    public final boolean sendBack(JSONObject jsonObject, boolean keepCallback) {
        // When keepCallback is false the helper sends a final result. When it is true the helper
        // sends the result with the callback kept for further results.
        return !keepCallback ? helper.sendBridgeResult(jsonObject) : helper.sendBridgeResultWithCallbackKept(jsonObject);
    }
}
