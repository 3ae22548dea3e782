/*
 * Stores a single bridge result in a one-element array supplied by the caller, then opens a
 * ConditionVariable. A thread blocked on that variable can read slot 0 after it wakes.
 */
package com.alipay.mobile.nebulax.engine.cube.bridge;

import android.os.ConditionVariable;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.bridge.model.InnerBridgeResponse;

final class ConditionBridgeResponse implements InnerBridgeResponse {
    /**
     * Shared with the caller; only slot 0 is written, and each sendBack overwrites it.
     */
    final JSONObject[] result;
    final ConditionVariable variable;
    final CubeJsCallDispatcher dispatcher;

    ConditionBridgeResponse(final CubeJsCallDispatcher dispatcher, JSONObject[] result, ConditionVariable variable) {
        this.dispatcher = dispatcher;
        this.result = result;
        this.variable = variable;
    }

    @Override
    public final boolean sendBack(JSONObject jsonObject, boolean keepCallback) {
        try {
            result[0] = jsonObject;
        } catch (Exception e) {
            NXLogger.e("NebulaXEngine.CubeJsCallInstance", " cube nx bridge sendback exception", e);
        } finally {
            // Opened in finally, so a waiting thread is released even if storing the result
            // throws. keepCallback is ignored and true is always returned.
            variable.open();
        }
        return true;
    }
}
