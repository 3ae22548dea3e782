/*
 * Adapts NXH5WebViewClient to the NXH5WebViewClientAdapter interface by passing each call straight
 * to the wrapped client and adding nothing of its own.
 */
package com.alipay.mobile.nebulax.engine.webview.adapter;

import com.alipay.mobile.h5container.api.NXH5WebViewClientAdapter;
import com.alipay.mobile.nebulax.engine.webview2.NXH5WebViewClient;

import java.util.Map;

/** The page's web client as the legacy H5 core sees it. */
public final class WebClientWrapper implements NXH5WebViewClientAdapter {

    private final NXH5WebViewClient client;

    /**
     * The client is held, not copied, so calls see its current state; a null client would fail on
     * the first call.
     */
    public WebClientWrapper(NXH5WebViewClient client) {
        this.client = client;
    }

    @Override
    public String getPageUrl() {
        return client.getPageUrl();
    }

    @Override
    public String getJSBridge() {
        return client.getJSBridge();
    }

    @Override
    public Map getRequestMap() {
        return client.getRequestMap();
    }
}
