/* Stand-in for the Nebula H5 container engine library: APWebViewListener. */
package com.alipay.mobile.nebula.webview;

/** APWebViewListener. */
public interface APWebViewListener {
}
