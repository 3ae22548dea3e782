/* Stand-in for the Nebula H5 container core: choice of web kernel. */
package com.alipay.mobile.nebulacore.env;

import android.os.Bundle;

/** Which web kernel a page uses; only the system WebView is here, so the UC kernel never needs set-up. */
public class H5WebViewChoose {

    public static boolean notNeedInitUc(Bundle params) {
        return true;
    }
}
