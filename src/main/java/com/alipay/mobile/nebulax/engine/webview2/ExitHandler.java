/*
 * Supplies the page-specific steps of the exit flow inherited from BaseExitHandler: whether to
 * intercept or confirm an exit, how to close, and where exit events go. runExit passes the
 * callback straight to the inherited handleExit.
 */
package com.alipay.mobile.nebulax.engine.webview2;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebulacore.web.H5WebView;
import com.alipay.mobile.nebulax.engine.api.bridge.NXBridge;
import com.alipay.mobile.nebulax.engine.api.model.ExitCallback;
import com.alipay.mobile.nebulax.engine.common.base.BaseExitHandler;

/** Exit handling of a web page: the page is closed, and a page asking for it is told first. */
final class ExitHandler extends BaseExitHandler {

    private final H5WebView webView;
    private final Bundle params;
    private final H5Page page;

    ExitHandler(H5WebView webView, Bundle params, NXBridge bridge, H5Page page) {
        super(bridge);
        this.webView = webView;
        this.params = params;
        this.page = page;
    }

    void runExit(ExitCallback exitCallback) {
        handleExit(exitCallback);
    }

    /** A page started with "closeButtonConfirm" is asked before it closes. */
    @Override
    protected boolean shouldInterceptExit() {
        // Interception is never requested here, whatever the launch parameters say.
        return false;
    }

    @Override
    protected boolean shouldConfirmExit() {
        // A missing Bundle or a missing key both mean no confirmation.
        return params != null && params.getBoolean("closeButtonConfirm", false);
    }

    @Override
    protected void doExit(ExitCallback exitCallback) {
        // A null web view skips stopping the load, but the callback is still told the exit
        // succeeded.
        if (webView != null) {
            webView.stopLoading();
        }
        if (exitCallback != null) {
            exitCallback.afterProcess(true);
        }
    }

    @Override
    protected void sendExitEvent(String event, JSONObject params) {
        // The event is dropped when no page was given; this params argument shadows the launch
        // Bundle field.
        if (page != null) {
            page.sendEvent(event, params);
        }
    }
}
