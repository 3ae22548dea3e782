/* Stand-in for the Nebula H5 container core: the container's web view of one page. */
package com.alipay.mobile.nebulacore.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.webview.APDownloadListener;
import com.alipay.mobile.nebula.webview.APHitTestResult;
import com.alipay.mobile.nebula.webview.APWebBackForwardList;
import com.alipay.mobile.nebula.webview.APWebChromeClient;
import com.alipay.mobile.nebula.webview.APWebSettings;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.APWebViewClient;
import com.alipay.mobile.nebula.webview.H5ScrollChangedCallback;
import com.alipay.mobile.nebula.webview.WebViewType;

import java.util.Map;

/**
 * The web view of one page: it wraps the kernel's web view, sets it up for the page on
 * {@link #init} and passes every call on to it. Without a kernel view (the form a bridge uses
 * only for {@link #getView}) calls do nothing.
 */
public class H5WebView implements APWebView {

    private final H5Page page;
    private final APWebView inner;

    /** Wraps inner for page; the activity, web view track and page adapter are not used here. */
    public H5WebView(Activity activity, H5Page page, Bundle webViewTrack, APWebView inner, Object pageAdapter) {
        this.page = page;
        this.inner = inner;
    }

    public H5WebView() {
        this(null, null, null, null, null);
    }

    /** The page's web view settings ("needVerifyUrl" ...), from its start parameters. */
    public Bundle getWebViewConfig() {
        return page == null ? new Bundle() : page.getParams();
    }

    /** Place of this view among the page's web views; a page has one here. */
    public int getWebViewIndex() {
        return 0;
    }

    /** Turns on scripts and DOM storage; file access from file URLs only when allowed. */
    @Override
    public void init(boolean allowFileAccess) {
        APWebSettings settings = getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(allowFileAccess);
            settings.setAllowFileAccessFromFileURLs(allowFileAccess);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
    }

    @Override
    public APWebSettings getSettings() {
        return inner == null ? null : inner.getSettings();
    }

    @Override
    public View getView() {
        return inner == null ? null : inner.getView();
    }

    @Override
    public WebViewType getType() {
        return inner == null ? WebViewType.SYSTEM_BUILD_IN : inner.getType();
    }

    @Override
    public void loadUrl(String url) {
        if (inner != null) {
            inner.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        if (inner != null) {
            inner.loadUrl(url, headers);
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (inner != null) {
            inner.postUrl(url, postData);
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (inner != null) {
            inner.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if (inner != null) {
            inner.evaluateJavascript(script, resultCallback);
        }
    }

    @Override
    public void stopLoading() {
        if (inner != null) {
            inner.stopLoading();
        }
    }

    @Override
    public void reload() {
        if (inner != null) {
            inner.reload();
        }
    }

    @Override
    public boolean canGoBack() {
        return inner != null && inner.canGoBack();
    }

    @Override
    public void goBack() {
        if (inner != null) {
            inner.goBack();
        }
    }

    @Override
    public String getUrl() {
        return inner == null ? null : inner.getUrl();
    }

    @Override
    public String getTitle() {
        return inner == null ? null : inner.getTitle();
    }

    @Override
    public void onPause() {
        if (inner != null) {
            inner.onPause();
        }
    }

    @Override
    public void onResume() {
        if (inner != null) {
            inner.onResume();
        }
    }

    @Override
    public void onRelease() {
        if (inner != null) {
            inner.onRelease();
        }
    }

    @Override
    public void destroy() {
        if (inner != null) {
            inner.destroy();
        }
    }

    @Override
    public APWebBackForwardList copyBackForwardList() {
        return inner == null ? null : inner.copyBackForwardList();
    }

    @Override
    public void setDownloadListener(APDownloadListener listener) {
        if (inner != null) {
            inner.setDownloadListener(listener);
        }
    }

    @Override
    public void setWebViewClient(APWebViewClient client) {
        if (inner != null) {
            inner.setWebViewClient(client);
        }
    }

    @Override
    public void setWebChromeClient(APWebChromeClient client) {
        if (inner != null) {
            inner.setWebChromeClient(client);
        }
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (inner != null) {
            inner.addJavascriptInterface(object, name);
        }
    }

    @Override
    public void setTextSize(int textSize) {
        if (inner != null) {
            inner.setTextSize(textSize);
        }
    }

    @Override
    public APHitTestResult getHitTestResult() {
        return inner == null ? null : inner.getHitTestResult();
    }

    @Override
    public Picture capturePicture() {
        return inner == null ? null : inner.capturePicture();
    }

    @Override
    public int getScrollY() {
        return inner == null ? 0 : inner.getScrollY();
    }

    @Override
    public void setOnScrollChangedCallback(H5ScrollChangedCallback callback) {
        if (inner != null) {
            inner.setOnScrollChangedCallback(callback);
        }
    }

    @Override
    public int getContentHeight() {
        return inner == null ? 0 : inner.getContentHeight();
    }

    @Override
    public Bitmap getFavicon() {
        return inner == null ? null : inner.getFavicon();
    }
}
