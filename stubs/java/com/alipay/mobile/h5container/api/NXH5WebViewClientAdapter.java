/* Stand-in for the Nebula H5 container engine library: NXH5WebViewClientAdapter. */
package com.alipay.mobile.h5container.api;

import com.alipay.mobile.nebula.webview.APWebViewClient;
import java.util.Map;

/** NXH5WebViewClientAdapter. */
public interface NXH5WebViewClientAdapter extends APWebViewClient {
    default String getShareUrl() { return null; }
    default String getRedirectUrl() { return null; }
}
