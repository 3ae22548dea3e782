/* Stand-in for the Nebula H5 container engine library: APWebHistoryItem. */
package com.alipay.mobile.nebula.webview;

/** APWebHistoryItem. */
public interface APWebHistoryItem {
    String getUrl();
    String getTitle();
}
