/* Stand-in for the Nebula H5 container engine library: H5Environment. */
package com.alipay.mobile.nebulacore.env;

import android.content.Context;
import android.content.res.Resources;
import com.alipay.mobile.nebula.util.H5Utils;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** H5Environment. */
public class H5Environment {
    private static final Map<String, String> CONFIG = new ConcurrentHashMap<>();

    /** A container config value, or null when unset. */
    public static String getConfig(String key) {
    return key == null ? null : CONFIG.get(key);
    }

    public static String getConfigWithProcessCache(String key) {
    return getConfig(key);
    }

    /** Sets a container config value. */
    public static void setConfig(String key, String value) {
    if (value == null) {
    CONFIG.remove(key);
    } else {
    CONFIG.put(key, value);
    }
    }

    public static Context getContext() {
    return H5Utils.getContext();
    }

    public static Resources getResources() {
    return getContext().getResources();
    }
}
