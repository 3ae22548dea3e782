/*
 * Turns the web view's title callback into a page event. onReceivedTitle puts the title under
 * "title" in a JSON object and sends it through the NXWebView, unless the client serves an
 * embedded view.
 */
package com.alipay.mobile.nebulax.engine.webview2;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.webview.APWebChromeClient;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebulacore.web.H5ScriptLoader;

/** Chrome events of a page's web view: the received title goes to the page as "h5PageReceivedTitle". */
public final class NXWebChromeClient implements APWebChromeClient {

    private final H5Page page;
    private final H5ScriptLoader scriptLoader;
    private final boolean useForEmbed;

    /**
     * This field is package-visible and not final, so it can be cleared after construction;
     * onReceivedTitle then does nothing.
     */
    NXWebView nxWebView;

    NXWebChromeClient(H5Page page, NXWebView nxWebView, H5ScriptLoader scriptLoader, boolean useForEmbed) {
        this.page = page;
        this.nxWebView = nxWebView;
        this.scriptLoader = scriptLoader;
        this.useForEmbed = useForEmbed;
    }

    @Override
    public void onReceivedTitle(APWebView view, String title) {
        // Embedded views send no title event, and the view argument is never consulted.
        if (nxWebView == null || useForEmbed) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("title", title);
        nxWebView.sendEvent("h5PageReceivedTitle", params);
    }
}
