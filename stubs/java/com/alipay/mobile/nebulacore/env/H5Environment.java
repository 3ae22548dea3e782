/* Stand-in for the Nebula H5 container engine library: H5Environment. */
package com.alipay.mobile.nebulacore.env;

import android.content.Context;
import android.content.res.Resources;
import com.alipay.mobile.nebula.util.H5Utils;

/** H5Environment. */
public class H5Environment {
    /** A container config value; none is set here, so always null. */
    public static String getConfig(String key) {
    return null;
    }

    public static String getConfigWithProcessCache(String key) {
    return getConfig(key);
    }

    public static Context getContext() {
    return H5Utils.getContext();
    }

    public static Resources getResources() {
    return getContext().getResources();
    }
}
