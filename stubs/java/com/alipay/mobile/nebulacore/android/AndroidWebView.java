/* Stand-in for the Nebula H5 container core: the system WebView as the container's web view. */
package com.alipay.mobile.nebulacore.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.mobile.nebula.webview.APDownloadListener;
import com.alipay.mobile.nebula.webview.APHitTestResult;
import com.alipay.mobile.nebula.webview.APWebBackForwardList;
import com.alipay.mobile.nebula.webview.APWebChromeClient;
import com.alipay.mobile.nebula.webview.APWebHistoryItem;
import com.alipay.mobile.nebula.webview.APWebResourceRequest;
import com.alipay.mobile.nebula.webview.APWebSettings;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.APWebViewClient;
import com.alipay.mobile.nebula.webview.H5ScrollChangedCallback;
import com.alipay.mobile.nebula.webview.WebViewType;

import java.util.Map;

/** An {@link APWebView} over the system {@link WebView}; clients and settings are passed through. */
public class AndroidWebView implements APWebView {

    private final WebView webView;

    public AndroidWebView(Context context) {
        this.webView = new WebView(context);
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public WebViewType getType() {
        return WebViewType.SYSTEM_BUILD_IN;
    }

    @Override
    public APWebSettings getSettings() {
        final WebSettings s = webView.getSettings();
        return new APWebSettings() {
            @Override
            public String getUserAgentString() {
                return s.getUserAgentString();
            }

            @Override
            public void setUserAgentString(String ua) {
                s.setUserAgentString(ua);
            }

            @Override
            public boolean getJavaScriptEnabled() {
                return s.getJavaScriptEnabled();
            }

            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void setJavaScriptEnabled(boolean flag) {
                s.setJavaScriptEnabled(flag);
            }

            @Override
            public boolean getDomStorageEnabled() {
                return s.getDomStorageEnabled();
            }

            @Override
            public void setDomStorageEnabled(boolean flag) {
                s.setDomStorageEnabled(flag);
            }

            @Override
            public boolean getAllowFileAccess() {
                return s.getAllowFileAccess();
            }

            @Override
            public void setAllowFileAccess(boolean allow) {
                s.setAllowFileAccess(allow);
            }

            @Override
            public boolean getAllowFileAccessFromFileURLs() {
                return s.getAllowFileAccessFromFileURLs();
            }

            @Override
            public void setAllowFileAccessFromFileURLs(boolean flag) {
                s.setAllowFileAccessFromFileURLs(flag);
            }

            @Override
            public boolean getAllowUniversalAccessFromFileURLs() {
                return s.getAllowUniversalAccessFromFileURLs();
            }

            @Override
            public void setAllowUniversalAccessFromFileURLs(boolean flag) {
                s.setAllowUniversalAccessFromFileURLs(flag);
            }

            @Override
            public int getTextZoom() {
                return s.getTextZoom();
            }

            @Override
            public void setTextZoom(int textZoom) {
                s.setTextZoom(textZoom);
            }
        };
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        webView.postUrl(url, postData);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        webView.evaluateJavascript(script, resultCallback);
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Override
    public Bitmap getFavicon() {
        return webView.getFavicon();
    }

    @Override
    public int getContentHeight() {
        return webView.getContentHeight();
    }

    @Override
    public int getScrollY() {
        return webView.getScrollY();
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onRelease() {
        // onRelease destroys the system view just as destroy does, so the view can't be used after
        // either call.
        webView.destroy();
    }

    @Override
    public void destroy() {
        webView.destroy();
    }

    /** Text size as a percentage of normal. */
    @Override
    public void setTextSize(int textSize) {
        webView.getSettings().setTextZoom(textSize);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public void setDownloadListener(final APDownloadListener listener) {
        webView.setDownloadListener(listener == null ? null : new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    @Override
    public APHitTestResult getHitTestResult() {
        final WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null) {
            return null;
        }
        return new APHitTestResult() {
            @Override
            public int getType() {
                return result.getType();
            }

            @Override
            public String getExtra() {
                return result.getExtra();
            }
        };
    }

    @Override
    public APWebBackForwardList copyBackForwardList() {
        final WebBackForwardList list = webView.copyBackForwardList();
        return new APWebBackForwardList() {
            @Override
            public int getCurrentIndex() {
                return list == null ? -1 : list.getCurrentIndex();
            }

            @Override
            public int getSize() {
                return list == null ? 0 : list.getSize();
            }

            @Override
            public APWebHistoryItem getCurrentItem() {
                final WebHistoryItem item = list == null ? null : list.getCurrentItem();
                return new APWebHistoryItem() {
                    @Override
                    public String getUrl() {
                        // With no current history item, the item gives empty strings rather than
                        // null for its URL and title.
                        return item == null ? "" : item.getUrl();
                    }

                    @Override
                    public String getTitle() {
                        return item == null ? "" : item.getTitle();
                    }
                };
            }
        };
    }

    @Override
    public void setOnScrollChangedCallback(final H5ScrollChangedCallback callback) {
        // View.setOnScrollChangeListener exists only from API 23, so on older devices this stub
        // registers nothing and the callback never hears of a scroll.
        if (Build.VERSION.SDK_INT >= 23) {
            webView.setOnScrollChangeListener(callback == null ? null : new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    callback.onScroll(scrollX, scrollY);
                }
            });
        }
    }

    @Override
    public void setWebChromeClient(final APWebChromeClient client) {
        // Only titles and progress reach the client; every other system chrome callback, such as
        // JS dialogs or file choosers, keeps the system default.
        webView.setWebChromeClient(client == null ? null : new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                client.onReceivedTitle(AndroidWebView.this, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                client.onProgressChanged(AndroidWebView.this, newProgress);
            }
        });
    }

    @Override
    public void setWebViewClient(final APWebViewClient client) {
        // A null client installs a plain WebViewClient rather than clearing the client.
        if (client == null) {
            webView.setWebViewClient(new WebViewClient());
            return;
        }
        final APWebView self = this;
        // Only the callbacks overridden below are forwarded; SSL errors, HTTP errors, auth
        // requests and the rest keep the system WebViewClient defaults and never reach the client.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(self, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(self, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The system WebView reports no load time for a finished page, so the time handed
                // to the client here is always 0.
                client.onPageFinished(self, url, 0);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                client.onLoadResource(self, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(self, errorCode, description, failingUrl);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                client.doUpdateVisitedHistory(self, url, isReload);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final WebResourceRequest request) {
                // Only the request form of shouldInterceptRequest is overridden, so this view
                // never calls the client's URL-only overload.
                return client.shouldInterceptRequest(self, new APWebResourceRequest() {
                    @Override
                    public Uri getUrl() {
                        return request.getUrl();
                    }

                    @Override
                    public String getMethod() {
                        return request.getMethod();
                    }

                    @Override
                    public Map<String, String> getRequestHeaders() {
                        return request.getRequestHeaders();
                    }

                    @Override
                    public boolean isForMainFrame() {
                        return request.isForMainFrame();
                    }
                });
            }
        });
    }
}
