/* Stand-in for the Nebula H5 container engine library: NXH5WebViewAdapter. */
package com.alipay.mobile.h5container.api;

import com.alipay.mobile.nebula.webview.APWebChromeClient;
import com.alipay.mobile.nebula.webview.APWebView;

/** NXH5WebViewAdapter. */
public interface NXH5WebViewAdapter extends APWebView {
    default H5Page getH5Page() { return null; }
    default APWebView getInternalContentView() { return null; }
    default NXH5WebViewClientAdapter getWebViewClient() { return null; }
    default APWebChromeClient getWebChromeClient() { return null; }
}
