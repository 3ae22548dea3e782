/*
 * Stores one bridge result in a one-element array supplied by the caller, then counts down a
 * CountDownLatch and opens a ConditionVariable. A waiter blocked on either primitive is released
 * once the result is stored.
 */
package com.alipay.mobile.nebulax.engine.cube.bridge;

import android.os.ConditionVariable;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.bridge.model.InnerBridgeResponse;

import java.util.concurrent.CountDownLatch;

final class LatchBridgeResponse implements InnerBridgeResponse {
    final CountDownLatch latch;
    final JSONObject[] result;
    final ConditionVariable variable;
    final CubeJsCallDispatcher dispatcher;

    LatchBridgeResponse(final CubeJsCallDispatcher dispatcher, JSONObject[] result, CountDownLatch latch, ConditionVariable variable) {
        this.dispatcher = dispatcher;
        this.result = result;
        this.latch = latch;
        this.variable = variable;
    }

    @Override
    public final boolean sendBack(JSONObject jsonObject, boolean keepCallback) {
        try {
            result[0] = jsonObject;
        } catch (Exception e) {
            NXLogger.e("NebulaXEngine.CubeJsCallInstance", " cube nx bridge sendback exception", e);
        } finally {
            // Both signals fire in finally, even if storing the result throws. keepCallback is
            // ignored and true is always returned.
            latch.countDown();
            variable.open();
        }
        return true;
    }
}
