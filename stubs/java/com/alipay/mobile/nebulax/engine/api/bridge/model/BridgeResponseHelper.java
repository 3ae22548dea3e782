/* Stand-in for the NebulaX engine library: BridgeResponseHelper. */
package com.alipay.mobile.nebulax.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;

/** BridgeResponseHelper. */
public class BridgeResponseHelper {
    private final InnerBridgeResponse response;

    public BridgeResponseHelper(InnerBridgeResponse response) {
    this.response = response;
    }

    public boolean sendBridgeResult(JSONObject result) {
    return response != null && response.sendBack(result, false);
    }

    public boolean sendBridgeResultWithCallbackKept(JSONObject result) {
    return response != null && response.sendBack(result, true);
    }
}
