/*
 * Receives the result of a script evaluated in the page and parses it as JSON. When the result has
 * an isDSLError field whose text equals "true" in any letter case, it sends an h5PageAbnormal
 * event with an errorRender payload through the owning client's page. NXH5WebViewClient creates it
 * when a six-second blank-screen event runs the check script. A null parse result is ignored.
 * Exceptions raised while building or sending the event are logged against the client's tag.
 */
package com.alipay.mobile.nebulax.engine.webview2;

import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;

final class DslCheckCallback implements ValueCallback {
   final  NXH5WebViewClient client;

    DslCheckCallback(NXH5WebViewClient NXH5WebViewClient) {
        client = NXH5WebViewClient;
    }

    @Override
    public void onReceiveValue(Object value) {
        String result = (String) value;
        H5Log.d(client.logTag, "check dsl result : " + result);
        JSONObject jsonObject = H5Utils.parseObject(result);
        if (null != jsonObject) {
            try {
                if (jsonObject.containsKey("isDSLError") && "true".equalsIgnoreCase(String.valueOf(jsonObject.get("isDSLError")))) {
                    JSONObject checkError = new JSONObject();
                    checkError.put("errorType", "errorRender");
                    checkError.put("errorCode", -600002);
                    // The event needs both the page and its params, so a page that has already
                    // been released sends nothing.
                    if (client.page != null && client.page.getParams() != null) {
                        H5Log.d(client.logTag, "send page abnormal event : " + checkError);
                        client.page.sendEvent("h5PageAbnormal", checkError);
                    }
                }
            } catch (Exception e) {
                H5Log.e(client.logTag, e);
            }
        }
    }
}
