/* Stand-in for the Nebula H5 container engine library: H5WebDriverHelper. */
package com.alipay.mobile.h5container.api;

import android.graphics.Bitmap;
import android.net.http.SslError;
import com.alipay.mobile.nebula.webview.APSslErrorHandler;
import com.alipay.mobile.nebula.webview.APWebView;

/** H5WebDriverHelper. */
public class H5WebDriverHelper {

    public void doUpdateVisitedHistory(APWebView p0, String p1, boolean p2) {
        
    }

    public void onPageFinished(APWebView p0, String p1) {
        
    }

    public void onPageStarted(APWebView p0, String p1, Bitmap p2) {
        
    }

    public void onReceivedError(APWebView p0, int p1, String p2, String p3) {
        
    }

    public void onReceivedSslError(APWebView p0, APSslErrorHandler p1, SslError p2) {
        
    }

    public boolean shouldOverrideUrlLoading(APWebView p0, String p1) {
        return false;
    }
}
