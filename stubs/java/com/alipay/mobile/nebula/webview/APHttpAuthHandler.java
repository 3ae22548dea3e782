/* Stand-in for the Nebula H5 container engine library: APHttpAuthHandler. */
package com.alipay.mobile.nebula.webview;

/** APHttpAuthHandler. */
public interface APHttpAuthHandler {
}
