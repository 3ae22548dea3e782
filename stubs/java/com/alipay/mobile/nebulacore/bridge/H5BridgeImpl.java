/* Stand-in for the Nebula H5 container core: the JS bridge of one web view. */
package com.alipay.mobile.nebulacore.bridge;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CallBack;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.container.H5Container;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.web.H5WebView;

/**
 * Calls from the page go to the container's JSAPI plug-ins ({@link H5Container#dispatch}); each
 * result goes to the call's bridge context. Messages to the page run in the web view as
 * {@code AlipayJSBridge._invokeJS(message)}. The page never answers, so callbacks of messages to
 * the page are not called.
 */
public class H5BridgeImpl implements H5Bridge {

    private final H5WebView webView;
    private final H5Page page;

    public H5BridgeImpl(H5WebView webView, H5Page page) {
        this.webView = webView;
        this.page = page;
    }

    @Override
    public void sendToNative(H5Event event) {
        sendToNative(event, null);
    }

    @Override
    public void sendToNative(H5Event event, final H5BridgeContext context) {
        Activity activity = event.getActivity();
        if (activity == null && page != null && page.getContext() instanceof Activity) {
            activity = (Activity) page.getContext();
        }
        H5Container.dispatch(activity, event.getAction(), event.getParam(), new H5CallBack() {
            @Override
            public void onCallBack(JSONObject result) {
                if (context != null) {
                    context.sendBridgeResult(result);
                }
            }
        });
    }

    @Override
    public void sendToWeb(H5Event event) {
        JSONObject message = new JSONObject();
        message.put("func", event.getAction());
        message.put("param", event.getParam());
        message.put("msgType", event.getType());
        message.put("clientId", event.getId());
        message.put("keepCallback", event.isKeepCallback());
        invokeJs(message);
    }

    @Override
    public void sendToWeb(String action, JSONObject data, H5CallBack callback) {
        JSONObject message = new JSONObject();
        message.put("func", action);
        message.put("param", data);
        message.put("msgType", "call");
        invokeJs(message);
    }

    @Override
    public void sendDataWarpToWeb(String action, JSONObject data, H5CallBack callback) {
        JSONObject wrapped = new JSONObject();
        wrapped.put("data", data);
        sendToWeb(action, wrapped, callback);
    }

    private void invokeJs(JSONObject message) {
        final String script = "window.AlipayJSBridge&&AlipayJSBridge._invokeJS(" + JSON.toJSONString(message.toJSONString()) + ")";
        if (webView != null) {
            H5Utils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script, null);
                }
            });
        }
    }
}
