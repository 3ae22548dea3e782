package com.alipay.mobile.nebulax.engine.webview2;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebulacore.android.AndroidWebView;

/** Makes the kernel web view of a page; only the system WebView is here. */
final class WebViewFactory {

    private static final WebViewFactory INSTANCE = new WebViewFactory();

    static WebViewFactory getInstance() {
        return INSTANCE;
    }

    APWebView createWebView(String bizType, Activity activity, Bundle params, boolean useForEmbed) {
        return new AndroidWebView(activity);
    }
}
