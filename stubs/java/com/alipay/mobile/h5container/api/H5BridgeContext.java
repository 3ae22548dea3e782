/* Stand-in for the H5 container (Nebula): the way back to the calling page. */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

/**
 * Sends the result of a JSAPI call back to the page that made it.
 */
public interface H5BridgeContext {

    boolean sendBridgeResult(JSONObject result);

    /** Sends {key: value}. */
    default boolean sendBridgeResult(String key, Object value) {
        JSONObject result = new JSONObject();
        result.put(key, value);
        return sendBridgeResult(result);
    }

    /** Sends {"error": error, "errorMessage": message}. */
    default boolean sendError(int error, String message) {
        JSONObject result = new JSONObject();
        result.put("error", error);
        result.put("errorMessage", message);
        return sendBridgeResult(result);
    }

    /** Sends a standard error for the call. */
    default boolean sendError(H5Event event, H5Event.Error error) {
        return sendError(error.getCode(), error.getMessage());
    }

    /** Sends a result and keeps the page's callback open for more results. */
    default boolean sendBridgeResultWithCallbackKept(JSONObject result) {
        return sendBridgeResult(result);
    }
}
