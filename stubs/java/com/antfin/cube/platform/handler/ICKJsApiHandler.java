/* Stand-in for the Cube engine library: ICKJsApiHandler. */
package com.antfin.cube.platform.handler;

import com.alibaba.fastjson.JSONObject;

/** ICKJsApiHandler. */
public interface ICKJsApiHandler {
    /** One JSAPI call from a Cube page. */
    interface JsApiContext {
    String getJsMethodName();
    String getCallbackId();
    JSONObject getJsParams();
    JsApiCallback getJsApiCallback();
    }
    /** Receives the JSAPI result. */
    interface JsApiCallback {
    void handleJsResult(JsApiResult result);
    void handleJsResultAlive(JsApiResult result);
    }
    /** A JSAPI result. */
    class JsApiResult {
    public final JSONObject result;
    public JsApiResult(JSONObject result) {
    this.result = result;
    }
    }
}
