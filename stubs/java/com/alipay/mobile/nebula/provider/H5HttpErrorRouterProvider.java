/* Stand-in for the Nebula H5 container engine library: H5HttpErrorRouterProvider. */
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.webview.APWebView;

/** H5HttpErrorRouterProvider. */
public interface H5HttpErrorRouterProvider {

    public default boolean enableRoute(APWebView p0, H5Page p1, int p2, String p3) {
        return false;
    }
}
