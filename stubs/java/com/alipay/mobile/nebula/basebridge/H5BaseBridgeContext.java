/* Stand-in for the Nebula H5 container engine library: H5BaseBridgeContext. */
package com.alipay.mobile.nebula.basebridge;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5BridgeContext;

/** H5BaseBridgeContext. */
public abstract class H5BaseBridgeContext implements H5BridgeContext {
    /** The bridge the results go back through. */
    protected H5Bridge bridge;

    /** Sends a result to the caller; keepCallback keeps the caller's callback for more results. */
    public abstract boolean sendBack(JSONObject result, boolean keepCallback);

    @Override
    public boolean sendBridgeResult(JSONObject result) {
    return sendBack(result, false);
    }
}
