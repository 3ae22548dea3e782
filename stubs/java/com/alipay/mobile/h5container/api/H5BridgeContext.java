/* Stand-in for the H5 container (Nebula): the way back to the calling page. */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

/**
 * Sends the result of a JSAPI call back to the page that made it.
 */
public interface H5BridgeContext {

    boolean sendBridgeResult(JSONObject result);

    /** Sends {key: value}. */
    boolean sendBridgeResult(String key, Object value);

    /** Sends {"error": error, "errorMessage": message}. */
    boolean sendError(int error, String message);
}
