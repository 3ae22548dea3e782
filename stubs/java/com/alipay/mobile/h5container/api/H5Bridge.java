/* Stand-in for the H5 container (Nebula): native-to-page messages. */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

/**
 * Sends events from native code to the page.
 */
public interface H5Bridge {

    /** Sends event {@code action} with {@code data} to the page; callback gets the page's answer, if any. */
    void sendDataWarpToWeb(String action, JSONObject data, H5CallBack callback);

    /** Sends a JSAPI call from the page to native code; the results are dropped. */
    default void sendToNative(H5Event event) {
    }

    /** Sends a JSAPI call from the page to native code; results go to context. */
    default void sendToNative(H5Event event, H5BridgeContext context) {
    }

    /** Sends an event or callback to the page. */
    default void sendToWeb(H5Event event) {
        sendDataWarpToWeb(event.getAction(), event.getParam(), null);
    }

    /** Sends an event to the page; callback gets the page's answer, if any. */
    default void sendToWeb(String action, JSONObject data, H5CallBack callback) {
        sendDataWarpToWeb(action, data, callback);
    }

    /** Records a bridge call in the log. */
    default void monitorBridgeLog(String action, JSONObject result, String state) {
    }

    default void onRelease() {
    }
}
