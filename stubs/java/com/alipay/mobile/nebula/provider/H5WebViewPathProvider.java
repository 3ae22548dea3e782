/* Stand-in for the Nebula H5 container: where the host keeps the web kernel's files. */
package com.alipay.mobile.nebula.provider;

import android.content.Context;

/** Gives the folder of the web kernel's files. */
public interface H5WebViewPathProvider {
    String getWebViewPath(Context context);
}
