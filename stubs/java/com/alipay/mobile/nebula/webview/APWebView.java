/* Stand-in for the Nebula H5 container engine library: APWebView. */
package com.alipay.mobile.nebula.webview;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.nebula.refresh.H5OverScrollListener;
import com.alipay.mobile.nebula.view.IH5EmbedViewJSCallback;
import java.util.Map;

/** APWebView. */
public interface APWebView {
    /**
     * Every method here is an empty default: loads, navigation and clearing do nothing, and
     * queries give a fixed false, 0 or null, so getSettings and getView give null, whereas a
     * container web view wraps a real view and carries these calls out.
     */
    default APWebSettings getSettings() { return null; }
    default APHitTestResult getHitTestResult() { return null; }
    default Picture capturePicture() { return null; }
    default void setAPWebViewListener(APWebViewListener listener) { }
    default void setVerticalScrollBarEnabled(boolean enabled) { }
    default void setHorizontalScrollBarEnabled(boolean enabled) { }
    default void setOnScrollChangedCallback(H5ScrollChangedCallback h5ScrollChangedCallback) { }
    default boolean dispatchKeyEvent(KeyEvent event) { return false; }
    default boolean getCurrentPageSnapshot(Rect clipArea, Rect dirtyRegion, Bitmap snapshotImg, boolean immediate, int extraScale) { return false; }
    default void destroy() { }
    default APWebBackForwardList saveState(Bundle outState) { return null; }
    default APWebBackForwardList restoreState(Bundle inState) { return null; }
    default void loadUrl(String url) { }
    default void loadUrl(String url, Map<String, String> additionalHttpHeaders) { }
    default void postUrl(String url, byte[] postData) { }
    default void loadData(String data, String mimeType, String encoding) { }
    default void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) { }
    /**
     * Runs nothing here and never calls resultCallback, while Android's WebView runs the script
     * and passes its result to the callback.
     */
    default void evaluateJavascript(String script, ValueCallback<String> resultCallback) { }
    default void stopLoading() { }
    default void reload() { }
    default boolean canGoBack() { return false; }
    default void goBack() { }
    default boolean canGoForward() { return false; }
    default void goForward() { }
    default boolean canGoBackOrForward(int steps) { return false; }
    default void goBackOrForward(int steps) { }
    default boolean pageUp(boolean top) { return false; }
    default boolean pageDown(boolean bottom) { return false; }
    default void setInitialScale(int scaleInPercent) { }
    default boolean zoomIn() { return false; }
    default boolean zoomOut() { return false; }
    default void invokeZoomPicker() { }
    default String getUrl() { return null; }
    default String getOriginalUrl() { return null; }
    default String getTitle() { return null; }
    default Bitmap getFavicon() { return null; }
    default int getProgress() { return 0; }
    default int getContentHeight() { return 0; }
    default int getContentWidth() { return 0; }
    default void onPause() { }
    default void onResume() { }
    default boolean isPaused() { return false; }
    default void freeMemory() { }
    default void clearCache(boolean includeDiskFiles) { }
    default void clearFormData() { }
    default void clearHistory() { }
    default void clearSslPreferences() { }
    default APWebBackForwardList copyBackForwardList() { return null; }
    default void setDownloadListener(APDownloadListener listener) { }
    default void setWebViewClient(APWebViewClient client) { }
    default void setWebChromeClient(APWebChromeClient client) { }
    default void addJavascriptInterface(Object object, String name) { }
    default void removeJavascriptInterface(String name) { }
    default void onRelease() { }
    default View getView() { return null; }
    default WebViewType getType() { return null; }
    default String getVersion() { return null; }
    default int getWebViewIndex() { return 0; }
    default void init(boolean enable) { }
    default void setTextSize(int textSize) { }
    default APWebSettings.TextSize getTextSize(int textSize) { return null; }
    default H5Plugin getH5NumInputKeyboard() { return null; }
    default H5Plugin getH5NativeInput() { return null; }
    default void setScale(float scale) { }
    default float getScale() { return 0f; }
    default void execJavaScript4EmbedView(String embedId, IH5EmbedViewJSCallback callback) { }
    default void setNetworkAvailable(boolean networkup) { }
    default void setH5OverScrollListener(H5OverScrollListener h5OverScrollListener) { }
    default void savePassword(String host, String username, String password) { }
    default void setHttpAuthUsernamePassword(String host, String realm, String username, String password) { }
    default String[] getHttpAuthUsernamePassword(String host, String realm) { return null; }
    default void flingScroll(int velocityX, int velocityY) { }
    default int getScrollY() { return 0; }
    default void setWebContentsDebuggingEnabled(boolean debug) { }
    default SslCertificate getCertificate() { return null; }
    default void setHorizontalScrollbarOverlay(boolean overlay) { }
    default void setVerticalScrollbarOverlay(boolean overlay) { }
    default boolean overlayHorizontalScrollbar() { return false; }
    default boolean overlayVerticalScrollbar() { return false; }
}
