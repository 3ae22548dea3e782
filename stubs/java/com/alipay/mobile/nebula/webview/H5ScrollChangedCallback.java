/* Stand-in for the Nebula H5 container engine library: H5ScrollChangedCallback. */
package com.alipay.mobile.nebula.webview;

/** H5ScrollChangedCallback. */
public interface H5ScrollChangedCallback {
    void onScroll(int l, int t);
}
