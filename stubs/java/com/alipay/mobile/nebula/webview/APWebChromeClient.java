/* Stand-in for the Nebula H5 container engine library: APWebChromeClient. */
package com.alipay.mobile.nebula.webview;

/** APWebChromeClient. */
public interface APWebChromeClient {
    default void onReceivedTitle(APWebView view, String title) { }
    default void onProgressChanged(APWebView view, int newProgress) { }
}
