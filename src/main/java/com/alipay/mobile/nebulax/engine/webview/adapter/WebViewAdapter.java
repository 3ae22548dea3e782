/*
 * Adapts a page's view to NXH5WebViewAdapter. The page is derived from the view's node, the
 * content view is the web view given at construction, and the client is whatever wrapper was
 * assigned to the public field.
 */
package com.alipay.mobile.nebulax.engine.webview.adapter;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.NXH5WebViewAdapter;
import com.alipay.mobile.h5container.api.NXH5WebViewClientAdapter;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebulacore.web.H5WebView;
import com.alipay.mobile.nebulax.engine.api.NXView;

/** The page's web view as the legacy H5 core sees it; the client is set once the view is set up. */
public final class WebViewAdapter implements NXH5WebViewAdapter {

    private final NXView nxView;
    private final H5WebView webView;
    private final Object pageAdapter;

    /**
     * The constructor does not set this field, so getWebViewClient returns null until a caller
     * assigns it.
     */
    public WebClientWrapper webClientWrapper;

    public WebViewAdapter(NXView nxView, H5WebView webView, Object pageAdapter) {
        this.nxView = nxView;
        this.webView = webView;
        this.pageAdapter = pageAdapter;
    }

    @Override
    public H5Page getH5Page() {
        // Returns null when the node is not an H5Page; getNode is called twice, once for the test
        // and once for the cast.
        return nxView.getNode() instanceof H5Page ? (H5Page) nxView.getNode() : null;
    }

    @Override
    public APWebView getInternalContentView() {
        return webView;
    }

    @Override
    public NXH5WebViewClientAdapter getWebViewClient() {
        return webClientWrapper;
    }
}
