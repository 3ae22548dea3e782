/* Stand-in for the mini-app layer of the H5 container (Nebula app proxy): mini services. */
package com.alipay.mobile.nebulaappproxy.plugin.tinyapp;

import android.text.TextUtils;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.util.H5Utils;

/** A mini service is a mini app run inside another (its "parentAppId"). */
public final class TinyAppMiniServicePlugin {
    private TinyAppMiniServicePlugin() {
    }

    public static boolean appIsMiniService(H5Page page) {
        return page != null && !TextUtils.isEmpty(H5Utils.getString(page.getParams(), "parentAppId", null));
    }
}
