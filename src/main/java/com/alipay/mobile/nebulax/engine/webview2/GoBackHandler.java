package com.alipay.mobile.nebulax.engine.webview2;

import com.alipay.mobile.nebulax.engine.api.bridge.NXBridge;
import com.alipay.mobile.nebulax.engine.api.model.GoBackCallback;
import com.alipay.mobile.nebulax.engine.common.base.BaseGoBackHandler;

/**
 * Back handling of a web page: goes back in the web view's history when it can, unless the
 * page's back behaviour is "pop" (leave the page at once).
 */
final class GoBackHandler extends BaseGoBackHandler {

    private final NXWebView nxWebView;

    private String backBehavior = "back";

    /** Back mode set by the page; kept for the page's own use. */
    int backBehaviorMode;

    GoBackHandler(NXWebView nxWebView, NXBridge bridge) {
        super(bridge, nxWebView);
        this.nxWebView = nxWebView;
    }

    void setBackBehavior(String behavior) {
        if (behavior != null && !behavior.isEmpty()) {
            backBehavior = behavior;
        }
    }

    String getBackBehavior() {
        return backBehavior;
    }

    void goBack(GoBackCallback callback) {
        handleGoBack(callback);
    }

    @Override
    public void doGoBack(GoBackCallback callback) {
        boolean handled = false;
        if (!"pop".equals(backBehavior) && nxWebView.webView != null && nxWebView.webView.canGoBack()) {
            nxWebView.webView.goBack();
            handled = true;
        }
        if (callback != null) {
            callback.afterProcess(handled);
        }
    }
}
