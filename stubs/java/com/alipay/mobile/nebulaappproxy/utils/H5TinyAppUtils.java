/* Stand-in for the mini-app layer of the H5 container (Nebula app proxy): mini-app helpers. */
package com.alipay.mobile.nebulaappproxy.utils;

import com.alipay.mobile.nebula.util.H5Utils;

/** Mini-app helpers. */
public final class H5TinyAppUtils {
    private H5TinyAppUtils() {
    }

    /** The signed-in user's id (from the host's login provider), or null. */
    public static String getUserId() {
        return H5Utils.getUserId();
    }
}
