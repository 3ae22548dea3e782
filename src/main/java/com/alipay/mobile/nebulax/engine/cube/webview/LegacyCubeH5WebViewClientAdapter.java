/*
 * Serves as the web view client for the Cube web view adapter, which returns an instance of this
 * type from getWebViewClient, but no callback does any work. Each void callback is empty, each
 * boolean hook returns false so the event keeps its default handling, and each getter or
 * interceptor returns null. No state is held, so the order in which callbacks arrive makes no
 * difference.
 */
package com.alipay.mobile.nebulax.engine.cube.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebResourceResponse;

import com.alipay.mobile.h5container.api.NXH5WebViewClientAdapter;
import com.alipay.mobile.nebula.webview.APHttpAuthHandler;
import com.alipay.mobile.nebula.webview.APSslErrorHandler;
import com.alipay.mobile.nebula.webview.APWebResourceRequest;
import com.alipay.mobile.nebula.webview.APWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * h5 webViewClient实现 兼容Cube
 *
 */
public final class LegacyCubeH5WebViewClientAdapter implements NXH5WebViewClientAdapter {
    /**
     * Returning false means this client never takes over a URL load; the UC variant below does the
     * same.
     */
    @Override
    public boolean shouldOverrideUrlLoading(APWebView apWebView, String url) {
        return false;
    }

    @Override
    public void onPageStarted(APWebView apWebView, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(APWebView apWebView, String url, long time) {

    }

    /**
     * Returns null even though the page adapter knows its URL, so the page URL must be read from
     * the page itself.
     */
    @Override
    public String getPageUrl() {
        return null;
    }

    @Override
    public void onLoadResource(APWebView apWebView, String url) {

    }

    /**
     * Both interceptor overloads return null, so no request is served with a substituted response.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(APWebView apWebView, APWebResourceRequest apWebResourceRequest) {
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(APWebView apWebView, String url) {
        return null;
    }

    @Override
    public void onTooManyRedirects(APWebView apWebView, Message cancelMsg, Message continueMsg) {

    }

    @Override
    public void onReceivedError(APWebView apWebView, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onReceivedHttpError(APWebView apWebView, int statusCode, String url) {

    }

    /**
     * Always false, so no response is intercepted based on its headers.
     */
    @Override
    public boolean shouldInterceptResponse(APWebView webView, HashMap<String, String> resHeaders) {
        //ignore
        return false;
    }

    @Override
    public void onWebViewEvent(APWebView webView, int eventId, Object param) {
        //ignore
    }

    @Override
    public void onFirstVisuallyRender(APWebView webView) {
        //ignore
    }

    @Override
    public void onFormResubmission(APWebView apWebView, Message dontResend, Message resend) {
    }

    @Override
    public void doUpdateVisitedHistory(APWebView apWebView, String url, boolean isReload) {

    }

    /**
     * The handler is neither told to proceed nor to cancel.
     */
    @Override
    public void onReceivedSslError(APWebView apWebView, APSslErrorHandler apSslErrorHandler, SslError sslError) {

    }


    @Override
    public void onReceivedHttpAuthRequest(APWebView apWebView, APHttpAuthHandler apHttpAuthHandler, String host, String realm) {

    }

    /**
     * False leaves every key event to the default handling.
     */
    @Override
    public boolean shouldOverrideKeyEvent(APWebView apWebView, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onUnhandledKeyEvent(APWebView apWebView, KeyEvent keyEvent) {

    }


    @Override
    public void onScaleChanged(APWebView apWebView, float oldScale, float newScale) {

    }

    @Override
    public void onReceivedLoginRequest(APWebView apWebView, String realm, String account, String args) {

    }

    /**
     * No bridge script is supplied.
     */
    @Override
    public String getJSBridge() {
        return null;
    }

    @Override
    public void onResourceResponse(APWebView webView, HashMap<String, String> resHeaders) {
        //ignore
    }

    @Override
    public void onResourceFinishLoad(APWebView webView, String url, long finishTime) {

    }

    @Override
    public void onReceivedResponseHeader(Map<String, List<String>> headerFields) {
        //ignore
    }

    @Override
    public boolean shouldOverrideUrlLoadingForUC(APWebView webView, String url, int processedByOthers) {
        //ignore
        return false;
    }

    /**
     * Raw-typed map result; it is always null, as are the share and redirect URLs below.
     */
    @Override
    public Map getRequestMap() {
        return null;
    }

    @Override
    public String getShareUrl() {
        return null;
    }

    @Override
    public String getRedirectUrl() {
        return null;
    }
}
