/* Stand-in for the H5 container (Nebula): an H5 page backed by a WebView. */
package com.alipay.mobile.nebula.container;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5CallBack;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PluginManager;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.util.H5Utils;

/**
 * A page: a WebView loading the resolved url, the page's plugins and its bridge. The page's
 * scripts reach the plugins through {@link H5JsInterface}; Java code can call a JSAPI the same
 * way with {@link #callFromWeb}. Events sent to the page are kept by {@link H5BridgeImpl}.
 * Must be created on the main thread.
 */
public class H5PageImpl implements H5Page {
    private static final String TAG = "H5PageImpl";
    private final Activity activity;
    private final Bundle params;
    private final String url;
    private final WebView webView;
    private final H5PluginManagerImpl pluginManager;
    private final H5BridgeImpl bridge;
    private final java.util.Map<String, Object> extras = new java.util.concurrent.ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean exited;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public H5PageImpl(Activity activity, Bundle params) {
        this.activity = activity;
        this.params = params != null ? new Bundle(params) : new Bundle();
        this.url = H5Container.resolveUrl(this.params.getString(H5Container.EXTRA_APP_ID),
                this.params.getString(H5Container.EXTRA_URL));
        this.pluginManager = new H5PluginManagerImpl(this);
        this.bridge = new H5BridgeImpl(this);
        this.webView = new WebView(activity);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        H5UaProvider uaProvider = H5Utils.getProvider(H5UaProvider.class.getName());
        if (uaProvider != null) {
            settings.setUserAgentString(uaProvider.getUa(settings.getUserAgentString()));
        }
        webView.addJavascriptInterface(new H5JsInterface(this), H5JsInterface.NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loadedUrl) {
                view.evaluateJavascript(H5JsInterface.BRIDGE_SCRIPT, null);
            }
        });

        pluginManager.loadRegisteredPlugins();
        H5Container.onPageCreated(this);
        if (url != null) {
            webView.loadUrl(url);
        } else {
            LoggerFactory.getTraceLogger().warn(TAG, "nothing to load for " + this.params);
            webView.loadUrl("about:blank");
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /** The start params (appId, url, ...). */
    public Bundle getParams() {
        return params;
    }

    /** The loaded url, or null when there was nothing to load. */
    public String getUrl() {
        return url;
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean isExited() {
        return exited;
    }

    @Override
    public Object getExtra(String key) {
        return key == null ? null : extras.get(key);
    }

    @Override
    public void setExtra(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            extras.remove(key);
        } else {
            extras.put(key, value);
        }
    }

    @Override
    public View getContentView() {
        return webView;
    }

    @Override
    public H5PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public H5Bridge getBridge() {
        return bridge;
    }

    /** Calls JSAPI action from this page; results are passed to callback (may be null). */
    public boolean callFromWeb(String action, JSONObject param, H5CallBack callback) {
        H5Event event = new H5Event(action, param, activity, this, null);
        return pluginManager.dispatch(event, new H5BridgeContextImpl(callback));
    }

    /** Runs script in the page on the main thread (unless the page is gone). */
    void runScript(final String script) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!exited) {
                    webView.evaluateJavascript(script, null);
                }
            }
        });
    }

    /** Passes result to the page's callback callbackId. */
    void deliverToJs(String callbackId, JSONObject result) {
        runScript("window.H5Bridge&&H5Bridge._deliver(" + JSON.toJSONString(callbackId) + ","
                + (result != null ? result.toJSONString() : "{}") + ")");
    }

    @Override
    public void exitPage() {
        if (exited) {
            return;
        }
        exited = true;
        pluginManager.release();
        H5Container.onPageExited(this);
        Runnable destroy = new Runnable() {
            @Override
            public void run() {
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.removeJavascriptInterface(H5JsInterface.NAME);
                webView.destroy();
                if (activity instanceof H5ContainerActivity
                        && ((H5ContainerActivity) activity).getPage() == H5PageImpl.this
                        && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        };
        H5Utils.runOnMain(destroy);
    }
}
