/* Stand-in for the Nebula H5 container engine library: H5ScriptLoader. */
package com.alipay.mobile.nebulacore.web;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.h5container.api.H5Page;
import java.util.LinkedHashMap;
import java.util.Map;

/** H5ScriptLoader. */
public class H5ScriptLoader {
    private final H5Page page;
    private final H5WebView webView;
    private final Map<String, String> pageParams = new LinkedHashMap<>();
    /** Whether the page's business script has run. */
    public boolean bizLoaded;
    /** Whether the JS bridge is in the page. */
    public boolean bridgeLoaded;

    public H5ScriptLoader(H5Page page, H5WebView webView) {
    this.page = page;
    this.webView = webView;
    }

    /** Puts the stored page parameters into the page and marks the bridge loaded. */
    public void loadScript() {
    StringBuilder script = new StringBuilder();
    for (Map.Entry<String, String> entry : pageParams.entrySet()) {
    script.append("window.").append(entry.getKey()).append("=").append(JSON.toJSONString(entry.getValue())).append(";");
    }
    if (script.length() > 0 && webView != null) {
    webView.evaluateJavascript(script.toString(), null);
    }
    bridgeLoaded = true;
    bizLoaded = true;
    }

    /** Forgets that the bridge is loaded, for a new document. */
    public void resetBridge() {
    bridgeLoaded = false;
    bizLoaded = false;
    }

    /** A page parameter that {@link #loadScript} puts into the page. */
    public void setParamsToWebPage(String name, String value) {
    pageParams.put(name, value);
    }

    /** Runs a script in the page. */
    public void loadDynamicJs4Jsapi(H5WebView view, String js) {
    if (view != null && js != null) {
    view.evaluateJavascript(js, null);
    }
    }
}
