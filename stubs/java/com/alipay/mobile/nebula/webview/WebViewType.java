/* Stand-in for the Nebula H5 container engine library: WebViewType. */
package com.alipay.mobile.nebula.webview;

/** WebViewType. */
public enum WebViewType {
    RN_VIEW, SYSTEM_BUILD_IN, THIRD_PARTY
}
