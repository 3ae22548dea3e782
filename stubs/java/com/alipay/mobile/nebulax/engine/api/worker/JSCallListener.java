/* Stand-in for the NebulaX engine library: JSCallListener. */
package com.alipay.mobile.nebulax.engine.api.worker;

import com.alibaba.fastjson.JSONObject;

/** JSCallListener. */
public interface JSCallListener {
    void onReceiveJsapiResult(JSONObject result);
}
