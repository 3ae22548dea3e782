/* Stand-in for the H5 container (Nebula): the page's script bridge. */
package com.alipay.mobile.nebula.container;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5CallBack;

/**
 * Object added to the page's WebView. After each load the page gets
 * {@code H5Bridge.call(action, params, callback)}, which runs the JSAPI on the main thread
 * through the page's plugins; each result reaches callback.
 */
public class H5JsInterface {
    public static final String NAME = "__h5NativeBridge";
    static final String BRIDGE_SCRIPT = "(function(){if(window.H5Bridge)return;var cbs={},n=0;"
            + "window.H5Bridge={call:function(a,p,cb){var id='cb'+(++n);if(cb)cbs[id]=cb;"
            + NAME + ".call(a,JSON.stringify(p||{}),id);},"
            + "_deliver:function(id,r){var cb=cbs[id];if(cb)cb(r);}};"
            + "document.dispatchEvent(new Event('H5BridgeReady'));})();";

    private final H5PageImpl page;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public H5JsInterface(H5PageImpl page) {
        this.page = page;
    }

    @JavascriptInterface
    public void call(final String action, final String paramsJson, final String callbackId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject params = null;
                try {
                    params = JSON.parseObject(paramsJson);
                } catch (Throwable ignored) {
                    // bad JSON: call with empty params
                }
                page.callFromWeb(action, params, new H5CallBack() {
                    @Override
                    public void onCallBack(JSONObject result) {
                        page.deliverToJs(callbackId, result);
                    }
                });
            }
        });
    }
}
