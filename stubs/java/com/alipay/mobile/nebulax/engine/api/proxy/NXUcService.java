/* Stand-in for the NebulaX engine library: NXUcService. */
package com.alipay.mobile.nebulax.engine.api.proxy;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** NXUcService. */
public class NXUcService {
    /** The default user agent of the system WebView. */
    public String getDefaultUserAgent(Context context) {
    return WebSettings.getDefaultUserAgent(context);
    }
}
