/* Stand-in for the Nebula H5 container engine library: H5Logger. */
package com.alipay.mobile.nebula.log;

/** H5Logger. */
public class H5Logger {
    /** No log session here. */
    public static String getToken() {
    return null;
    }

    public static long getTrackLastClickTime() {
    return 0;
    }
}
