/* Stand-in for the NebulaX engine library: InnerBridgeResponse. */
package com.alipay.mobile.nebulax.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;

/** InnerBridgeResponse. */
public interface InnerBridgeResponse {
    boolean sendBack(JSONObject result, boolean keepCallback);
}
