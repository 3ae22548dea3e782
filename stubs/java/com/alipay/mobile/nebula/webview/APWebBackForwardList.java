/* Stand-in for the Nebula H5 container engine library: APWebBackForwardList. */
package com.alipay.mobile.nebula.webview;

/** APWebBackForwardList. */
public interface APWebBackForwardList {
    int getCurrentIndex();
    int getSize();
    APWebHistoryItem getCurrentItem();
}
