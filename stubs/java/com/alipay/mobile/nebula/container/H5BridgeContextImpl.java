/* Stand-in for the H5 container (Nebula): bridge context of one JSAPI call. */
package com.alipay.mobile.nebula.container;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CallBack;

/**
 * Hands every result of one call to the caller's callback.
 */
public class H5BridgeContextImpl implements H5BridgeContext {
    private final H5CallBack sink;

    public H5BridgeContextImpl(H5CallBack sink) {
        this.sink = sink;
    }

    @Override
    public boolean sendBridgeResult(JSONObject result) {
        if (sink != null) {
            sink.onCallBack(result != null ? result : new JSONObject());
        }
        return true;
    }
}
