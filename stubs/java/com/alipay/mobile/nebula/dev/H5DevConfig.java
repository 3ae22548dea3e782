/* Stand-in for the Nebula H5 container: developer settings. */
package com.alipay.mobile.nebula.dev;

/** Developer settings; none are set here, so each has its default. */
public class H5DevConfig {

    /** A script to run in pages, set from debug tools. */
    public static String H5_LOAD_JS = "";

    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        return defaultValue;
    }
}
