/*
 * Hands web view downloads to the registered H5UrlDownloadProvider along with the owning page.
 * When no provider is registered, only the URL and the page go to Nebula.openInBrowser, and the
 * user agent, disposition, MIME type and length are dropped.
 */
package com.alipay.mobile.nebulax.engine.webview2;

import com.alipay.mobile.nebula.provider.H5UrlDownloadProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.webview.APDownloadListener;
import com.alipay.mobile.nebulacore.Nebula;

final class DownloadListener implements APDownloadListener {
    final NXWebView nxWebView;

    DownloadListener(NXWebView nxWebView1) {
        nxWebView = nxWebView1;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        H5UrlDownloadProvider provider = (H5UrlDownloadProvider) H5Utils.getProvider(H5UrlDownloadProvider.class.getName());
        if(provider != null) {
            provider.handleDownload(url, userAgent, contentDisposition, mimetype, contentLength, nxWebView.page);
        } else {
            Nebula.openInBrowser(nxWebView.page, url, null);
        }
    }
}
