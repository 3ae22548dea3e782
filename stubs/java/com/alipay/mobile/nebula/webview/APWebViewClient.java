/* Stand-in for the Nebula H5 container engine library: APWebViewClient. */
package com.alipay.mobile.nebula.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebResourceResponse;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** APWebViewClient. */
public interface APWebViewClient {
    default boolean shouldOverrideUrlLoading(APWebView apWebView, String url) { return false; }
    default void onPageStarted(APWebView apWebView, String url, Bitmap favicon) { }
    default void onPageFinished(APWebView apWebView, String url, long time) { }
    default void onLoadResource(APWebView apWebView, String url) { }
    default WebResourceResponse shouldInterceptRequest(APWebView apWebView, APWebResourceRequest apWebResourceRequest) { return null; }
    default WebResourceResponse shouldInterceptRequest(APWebView apWebView, String url) { return null; }
    default void onTooManyRedirects(APWebView apWebView, Message cancelMsg, Message continueMsg) { }
    default void onReceivedError(APWebView apWebView, int errorCode, String description, String failingUrl) { }
    default void onReceivedHttpError(APWebView apWebView, int statusCode, String url) { }
    default boolean shouldInterceptResponse(APWebView webView, HashMap<String, String> resHeaders) { return false; }
    default void onWebViewEvent(APWebView webView, int eventId, Object param) { }
    default void onFirstVisuallyRender(APWebView webView) { }
    default void onFormResubmission(APWebView apWebView, Message dontResend, Message resend) { }
    default void doUpdateVisitedHistory(APWebView apWebView, String url, boolean isReload) { }
    default void onReceivedSslError(APWebView apWebView, APSslErrorHandler apSslErrorHandler, SslError sslError) { }
    default void onReceivedHttpAuthRequest(APWebView apWebView, APHttpAuthHandler apHttpAuthHandler, String host, String realm) { }
    default boolean shouldOverrideKeyEvent(APWebView apWebView, KeyEvent keyEvent) { return false; }
    default void onUnhandledKeyEvent(APWebView apWebView, KeyEvent keyEvent) { }
    default void onScaleChanged(APWebView apWebView, float oldScale, float newScale) { }
    default void onReceivedLoginRequest(APWebView apWebView, String realm, String account, String args) { }
    default void onResourceResponse(APWebView webView, HashMap<String, String> resHeaders) { }
    default void onResourceFinishLoad(APWebView webView, String url, long finishTime) { }
    default void onReceivedResponseHeader(Map<String, List<String>> headerFields) { }
    default boolean shouldOverrideUrlLoadingForUC(APWebView webView, String url, int processedByOthers) { return false; }
    default String getPageUrl() { return null; }
    default Map getRequestMap() { return null; }
    default String getJSBridge() { return null; }
}
