/* Stand-in for the mini-app layer of the H5 container (Nebula app proxy): locally known app facts. */
package com.alipay.mobile.nebulaappproxy.utils;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.util.H5Utils;

/**
 * Name and icon of a mini app as known on the device: only what a page of that app was started
 * with ("appName", "appIcon"); there is no local app registry here, so other apps give null.
 */
public final class TinyappUtils {
    private TinyappUtils() {
    }

    /** The signed-in user's id, or null when none is signed in. */
    public static String getUserId() {
        return H5Utils.getUserId();
    }

    public static String getAppName(String appId, H5Page page) {
        return page == null ? null : H5Utils.getString(page.getParams(), "appName", null);
    }

    public static String getAppIcon(String appId, H5Page page) {
        return page == null ? null : H5Utils.getString(page.getParams(), "appIcon", null);
    }
}
