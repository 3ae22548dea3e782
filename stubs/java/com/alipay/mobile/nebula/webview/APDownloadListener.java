/* Stand-in for the Nebula H5 container engine library: APDownloadListener. */
package com.alipay.mobile.nebula.webview;

/** APDownloadListener. */
public interface APDownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
