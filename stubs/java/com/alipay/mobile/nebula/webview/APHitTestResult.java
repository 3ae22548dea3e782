/* Stand-in for the Nebula H5 container engine library: APHitTestResult. */
package com.alipay.mobile.nebula.webview;

/** APHitTestResult. */
public interface APHitTestResult {
    int getType();
    String getExtra();
}
