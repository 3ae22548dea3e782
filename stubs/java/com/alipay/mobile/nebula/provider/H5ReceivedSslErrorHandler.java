/* Stand-in for the Nebula H5 container engine library: H5ReceivedSslErrorHandler. */
package com.alipay.mobile.nebula.provider;

import android.net.http.SslError;
import com.alipay.mobile.nebula.webview.APSslErrorHandler;
import com.alipay.mobile.nebula.webview.APWebView;

/** H5ReceivedSslErrorHandler. */
public interface H5ReceivedSslErrorHandler {

    public default void onReceivedSslError(APWebView p0, APSslErrorHandler p1, SslError p2) {
        
    }
}
