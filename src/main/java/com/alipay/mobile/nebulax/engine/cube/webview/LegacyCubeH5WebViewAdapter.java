/*
 * Presents a Cube-rendered NXView to H5 container code through the web view adapter interface,
 * while doing real work in only a few places. The constructor records the page URL from the page
 * params and a fresh random token in the page data. loadUrl treats its argument as a script and
 * forwards it to the view through the bridge. getView and getUrl delegate to the NXView and the
 * H5Page, and the settings object reports only a computed user agent. Nearly every other method is
 * a no-op or returns false, zero or null. The public fields context, webViewClient and bridge are
 * never assigned here, so callers must set them before the user agent, loadUrl or getWebViewClient
 * depend on them.
 */
package com.alipay.mobile.nebulax.engine.cube.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.ZoomDensity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageData;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.h5container.api.NXH5WebViewAdapter;
import com.alipay.mobile.h5container.api.NXH5WebViewClientAdapter;
import com.alipay.mobile.nebula.refresh.H5OverScrollListener;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.view.IH5EmbedViewJSCallback;
import com.alipay.mobile.nebula.webview.APDownloadListener;
import com.alipay.mobile.nebula.webview.APHitTestResult;
import com.alipay.mobile.nebula.webview.APWebBackForwardList;
import com.alipay.mobile.nebula.webview.APWebChromeClient;
import com.alipay.mobile.nebula.webview.APWebSettings;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.APWebViewClient;
import com.alipay.mobile.nebula.webview.APWebViewListener;
import com.alipay.mobile.nebula.webview.H5ScrollChangedCallback;
import com.alipay.mobile.nebula.webview.WebViewType;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.NXView;
import com.alipay.mobile.nebulax.engine.api.bridge.NXBridge;
import com.alipay.mobile.nebulax.engine.cube.useragent.CubeUserAgent;

import java.util.Map;
import java.util.UUID;

/**
 * h5 webview实现 兼容Cube
 *
 */
public final class LegacyCubeH5WebViewAdapter implements NXH5WebViewAdapter {

    /**
     * Tag passed to NXLogger for the debug and error lines written by loadUrl.
     */
    private static final String LOG_TAG = "NebulaXEngine.LegacyCubeH5WebViewAdapter";

    /**
     * Page supplied at construction; the constructor fills its page data and getUrl reports its
     * URL.
     */
    private H5Page h5Page;
    /**
     * Cube view behind this adapter, used as the source of the Android view in getView and of the
     * start params for the user agent.
     */
    private NXView nxView;

    /**
     * Read only by the settings' getUserAgentString; it stays null until a caller assigns it.
     */
    public Context context;
    /**
     * Returned as is by getWebViewClient; setWebViewClient discards its argument, so assigning
     * this public field is the only way to supply a client.
     */
    public LegacyCubeH5WebViewClientAdapter webViewClient;
    /**
     * Channel that loadUrl uses to send scripts to the view; it must be assigned before loadUrl is
     * called with a non-empty string.
     */
    public NXBridge bridge;

    /**
     * h5Page is dereferenced at once, so it must not be null, while nxView is null-checked later
     * in getView. If the page has no page data, nothing is recorded. Otherwise the URL comes from
     * the "url" param and the token is a new random UUID, so two adapters for the same URL still
     * get different tokens.
     */
    public LegacyCubeH5WebViewAdapter(NXView nxView, H5Page h5Page) {
        this.nxView = nxView;
        this.h5Page = h5Page;
        H5PageData h5PageData = h5Page.getPageData();
        if (h5PageData != null) {
            h5PageData.setPageUrl(H5Utils.getString(h5Page.getParams(), "url"));
            h5PageData.setPageToken(UUID.randomUUID().toString());
        }
    }

    /**
     * A new anonymous settings object is built on each call and none of its setters store
     * anything, so a value that is set and then read back returns the fixed default instead. For
     * example, setJavaScriptEnabled(true) followed by getJavaScriptEnabled() still gives false.
     */
    @Override
    public APWebSettings getSettings() {
        return new APWebSettings() {
            @Override
            public void setSupportZoom(boolean support) {

            }

            @Override
            public boolean supportZoom() {
                return false;
            }

            @Override
            public boolean getMediaPlaybackRequiresUserGesture() {
                return false;
            }

            @Override
            public void setMediaPlaybackRequiresUserGesture(boolean require) {

            }

            @Override
            public boolean getBuiltInZoomControls() {
                return false;
            }

            @Override
            public void setBuiltInZoomControls(boolean enabled) {

            }

            @Override
            public boolean getDisplayZoomControls() {
                return false;
            }

            @Override
            public void setDisplayZoomControls(boolean enabled) {

            }

            @Override
            public boolean getAllowFileAccess() {
                return false;
            }

            @Override
            public void setAllowFileAccess(boolean allow) {

            }

            @Override
            public boolean getAllowContentAccess() {
                return false;
            }

            @Override
            public void setAllowContentAccess(boolean allow) {

            }

            @Override
            public boolean getLoadWithOverviewMode() {
                return false;
            }

            @Override
            public void setLoadWithOverviewMode(boolean overview) {

            }

            @Override
            public boolean getSaveFormData() {
                return false;
            }

            @Override
            public void setSaveFormData(boolean save) {

            }

            @Override
            public boolean getSavePassword() {
                return false;
            }

            @Override
            public void setSavePassword(boolean save) {

            }

            @Override
            public int getTextZoom() {
                return 0;
            }

            @Override
            public void setTextZoom(int textZoom) {

            }

            @Override
            public APWebSettings.TextSize getTextSize() {
                return null;
            }

            @Override
            public void setTextSize(APWebSettings.TextSize textSize) {

            }

            @Override
            public ZoomDensity getDefaultZoom() {
                return null;
            }

            @Override
            public boolean getUseWideViewPort() {
                return false;
            }

            @Override
            public void setUseWideViewPort(boolean use) {

            }

            @Override
            public void setSupportMultipleWindows(boolean support) {

            }

            @Override
            public boolean supportMultipleWindows() {
                return false;
            }

            @Override
            public LayoutAlgorithm getLayoutAlgorithm() {
                return null;
            }

            @Override
            public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {

            }

            @Override
            public String getStandardFontFamily() {
                return null;
            }

            @Override
            public void setStandardFontFamily(String font) {

            }

            @Override
            public String getFixedFontFamily() {
                return null;
            }

            @Override
            public void setFixedFontFamily(String font) {

            }

            @Override
            public String getSansSerifFontFamily() {
                return null;
            }

            @Override
            public void setSansSerifFontFamily(String font) {

            }

            @Override
            public String getSerifFontFamily() {
                return null;
            }

            @Override
            public void setSerifFontFamily(String font) {

            }

            @Override
            public String getCursiveFontFamily() {
                return null;
            }

            @Override
            public void setCursiveFontFamily(String font) {

            }

            @Override
            public String getFantasyFontFamily() {
                return null;
            }

            @Override
            public void setFantasyFontFamily(String font) {

            }

            @Override
            public int getMinimumFontSize() {
                return 0;
            }

            @Override
            public void setMinimumFontSize(int size) {

            }

            @Override
            public int getMinimumLogicalFontSize() {
                return 0;
            }

            @Override
            public void setMinimumLogicalFontSize(int size) {

            }

            @Override
            public int getDefaultFontSize() {
                return 0;
            }

            @Override
            public void setDefaultFontSize(int size) {

            }

            @Override
            public int getDefaultFixedFontSize() {
                return 0;
            }

            @Override
            public void setDefaultFixedFontSize(int size) {

            }

            @Override
            public boolean getLoadsImagesAutomatically() {
                return false;
            }

            @Override
            public void setLoadsImagesAutomatically(boolean flag) {

            }

            @Override
            public boolean getBlockNetworkImage() {
                return false;
            }

            @Override
            public void setBlockNetworkImage(boolean flag) {

            }

            @Override
            public boolean getJavaScriptEnabled() {
                return false;
            }

            @Override
            public void setJavaScriptEnabled(boolean flag) {

            }

            @Override
            public void setGeolocationDatabasePath(String databasePath) {

            }

            @Override
            public void setAppCacheEnabled(boolean flag) {

            }

            @Override
            public void setAppCachePath(String appCachePath) {

            }

            @Override
            public boolean getDatabaseEnabled() {
                return false;
            }

            @Override
            public void setDatabaseEnabled(boolean flag) {

            }

            @Override
            public boolean getDomStorageEnabled() {
                return false;
            }

            @Override
            public void setDomStorageEnabled(boolean flag) {

            }

            @Override
            public String getDatabasePath() {
                return null;
            }

            @Override
            public void setDatabasePath(String databasePath) {

            }

            @Override
            public void setGeolocationEnabled(boolean flag) {

            }

            @Override
            public boolean getAllowUniversalAccessFromFileURLs() {
                return false;
            }

            @Override
            public void setAllowUniversalAccessFromFileURLs(boolean flag) {

            }

            @Override
            public boolean getAllowFileAccessFromFileURLs() {
                return false;
            }

            @Override
            public void setAllowFileAccessFromFileURLs(boolean flag) {

            }

            @Override
            public PluginState getPluginState() {
                return null;
            }

            @Override
            public void setPluginState(PluginState state) {

            }

            @Override
            public boolean getJavaScriptCanOpenWindowsAutomatically() {
                return false;
            }

            @Override
            public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {

            }

            @Override
            public String getDefaultTextEncodingName() {
                return null;
            }

            @Override
            public void setDefaultTextEncodingName(String encoding) {

            }

            // Computed again on each call from the outer adapter's context field and the NXView's
            // start params. The call is not guarded against a null nxView, and setUserAgentString
            // is ignored, so this value cannot be overridden through the settings.
            @Override
            public String getUserAgentString() {
                return CubeUserAgent.getUserAgent(
                        context,
                        nxView.getStartParams(),
                        false
                );
            }

            @Override
            public void setUserAgentString(String ua) {

            }

            // Ignores the context it is given and returns null, so only getUserAgentString yields
            // a user agent here.
            @Override
            public String getDefaultUserAgent(Context context) {
                return null;
            }

            @Override
            public void setNeedInitialFocus(boolean flag) {

            }

            @Override
            public int getCacheMode() {
                return 0;
            }

            @Override
            public void setCacheMode(int mode) {

            }

            @Override
            public void setEnableFastScroller(boolean enable) {

            }

            @Override
            public void setPageCacheCapacity(int capacity) {

            }
        };
    }

    @Override
    public APHitTestResult getHitTestResult() {
        return null;
    }

    @Override
    public Picture capturePicture() {
        return null;
    }

    /**
     * The listener is dropped, so no APWebViewListener callbacks come from this adapter.
     */
    @Override
    public void setAPWebViewListener(APWebViewListener listener) {

    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {

    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {

    }

    @Override
    public void setOnScrollChangedCallback(H5ScrollChangedCallback h5ScrollChangedCallback) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean getCurrentPageSnapshot(Rect clipArea, Rect dirtyRegion, Bitmap snapshotImg, boolean immediate, int extraScale) {
        return false;
    }

    @Override
    public H5Page getH5Page() {
        return h5Page;
    }

    /**
     * No APWebView sits behind this adapter, so callers asking for the internal view get null.
     */
    @Override
    public APWebView getInternalContentView() {
        return null;
    }

    /**
     * Does nothing: the nxView and h5Page references stay held after destroy.
     */
    @Override
    public void destroy() {

    }

    @Override
    public APWebBackForwardList saveState(Bundle outState) {
        return null;
    }

    @Override
    public APWebBackForwardList restoreState(Bundle inState) {
        return null;
    }

    /**
     * The argument is sent as a script, not loaded as a URL. A non-empty string such as
     * "javascript:foo()" is placed unchanged under the "script" key and sent as
     * "evaluateScriptInPageContext" with no callback, so no prefix is stripped and no result comes
     * back. A null or empty string only writes a debug log line.
     */
    @Override
    public void loadUrl(String url) {
        NXLogger.d(LOG_TAG, "cube evaluate script in pageContext  = " + url);
        if (!TextUtils.isEmpty(url)) {
            // A JSONException thrown while building or sending the params is logged and swallowed,
            // so the caller never sees it.
            try {
                JSONObject params = new JSONObject();
                params.put("script", url);
                bridge.sendToViewWithCallback("evaluateScriptInPageContext", params, null);
            } catch (JSONException e) {
                NXLogger.e(LOG_TAG, "cube evaluate script exception ", e);

            }
        } else {
            NXLogger.d(LOG_TAG, "cube evaluate script in pageContext  is  empty ,return  ");
        }

    }

    /**
     * Only the single-argument loadUrl reaches the bridge; this overload, postUrl and the loadData
     * variants do nothing.
     */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {

    }

    @Override
    public void postUrl(String url, byte[] postData) {

    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {

    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {

    }

    /**
     * Neither runs the script nor calls resultCallback, so a caller waiting for a result never
     * gets one; scripts reach the view only through loadUrl(String).
     */
    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void reload() {

    }

    /**
     * No history is kept, so the back, forward and step navigation queries all report false and
     * the matching moves do nothing.
     */
    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void goBack() {

    }

    @Override
    public boolean canGoForward() {
        return false;
    }

    @Override
    public void goForward() {

    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        return false;
    }

    @Override
    public void goBackOrForward(int steps) {

    }

    @Override
    public boolean pageUp(boolean top) {
        return false;
    }

    @Override
    public boolean pageDown(boolean bottom) {
        return false;
    }

    @Override
    public void setInitialScale(int scaleInPercent) {

    }

    @Override
    public boolean zoomIn() {
        return false;
    }

    @Override
    public boolean zoomOut() {
        return false;
    }

    @Override
    public void invokeZoomPicker() {

    }

    /**
     * Reports the URL the H5Page holds, not anything derived from scripts sent through loadUrl,
     * and gives null when there is no page.
     */
    @Override
    public String getUrl() {
        return getH5Page() == null ? null : getH5Page().getUrl();
    }

    @Override
    public String getOriginalUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public Bitmap getFavicon() {
        return null;
    }

    /**
     * Progress and content size are always 0 because no page loading is tracked here.
     */
    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public int getContentHeight() {
        return 0;
    }

    @Override
    public int getContentWidth() {
        return 0;
    }

    /**
     * Lifecycle calls are ignored, and isPaused reports false even after onPause.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void freeMemory() {

    }

    @Override
    public void clearCache(boolean includeDiskFiles) {

    }

    @Override
    public void clearFormData() {

    }

    @Override
    public void clearHistory() {

    }

    @Override
    public void clearSslPreferences() {

    }

    @Override
    public APWebBackForwardList copyBackForwardList() {
        return null;
    }

    @Override
    public void setDownloadListener(APDownloadListener listener) {

    }

    @Override
    public void setWebViewClient(APWebViewClient client) {

    }

    @Override
    public void setWebChromeClient(APWebChromeClient client) {

    }

    @Override
    public void addJavascriptInterface(Object object, String name) {

    }

    @Override
    public void removeJavascriptInterface(String name) {

    }

    @Override
    public void onRelease() {

    }

    /**
     * Returns the Cube view's own Android view, or null when no NXView was given.
     */
    @Override
    public View getView() {
        return nxView == null ? null : nxView.getView();
    }

    /**
     * Type, version and index are not reported: null, null and 0.
     */
    @Override
    public WebViewType getType() {
        return null;
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public int getWebViewIndex() {
        return 0;
    }

    @Override
    public void init(boolean enable) {

    }

    /**
     * Text size is ignored, and the lookup overload below returns null for any input.
     */
    @Override
    public void setTextSize(int textSize) {
        //ignore
    }

    @Override
    public APWebSettings.TextSize getTextSize(int textSize) {
        return null;
    }

    @Override
    public H5Plugin getH5NumInputKeyboard() {
        return null;
    }

    @Override
    public H5Plugin getH5NativeInput() {
        return null;
    }

    @Override
    public void setScale(float scale) {

    }

    @Override
    public float getScale() {
        return 0;
    }

    @Override
    public void execJavaScript4EmbedView(String embedId, IH5EmbedViewJSCallback callback) {

    }

    @Override
    public void setNetworkAvailable(boolean networkup) {

    }

    @Override
    public void setH5OverScrollListener(H5OverScrollListener h5OverScrollListener) {

    }

    @Override
    public void savePassword(String host, String username, String password) {

    }

    @Override
    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {

    }

    /**
     * Returns an empty array rather than null, so callers get no credentials without a null check;
     * the password setters above store nothing.
     */
    @Override
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        return new String[0];
    }

    /**
     * Scrolling is not tracked, so flinging does nothing and getScrollY is always 0.
     */
    @Override
    public void flingScroll(int velocityX, int velocityY) {
        // do nothing
    }

    @Override
    public int getScrollY() {
        return 0;
    }

    @Override
    public void setWebContentsDebuggingEnabled(boolean debug) {

    }

    @Override
    public SslCertificate getCertificate() {
        return null;
    }

    @Override
    public void setHorizontalScrollbarOverlay(boolean overlay) {

    }

    @Override
    public void setVerticalScrollbarOverlay(boolean overlay) {

    }

    @Override
    public boolean overlayHorizontalScrollbar() {
        return false;
    }

    @Override
    public boolean overlayVerticalScrollbar() {
        return false;
    }

    /**
     * Returns the public webViewClient field, which is null until a caller assigns it.
     */
    @Override
    public NXH5WebViewClientAdapter getWebViewClient() {
        return webViewClient;
    }

    /**
     * Always null, because setWebChromeClient discards the client it is given.
     */
    @Override
    public APWebChromeClient getWebChromeClient() {
        return null;
    }
}
