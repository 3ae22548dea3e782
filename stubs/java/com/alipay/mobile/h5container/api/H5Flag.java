/* Stand-in for the Nebula H5 container engine library: H5Flag. */
package com.alipay.mobile.h5container.api;

/** H5Flag. */
public class H5Flag {
    /** Time of the last touch on a page. */
    public static long lastTouchTime;
    /** Whether a page shows its loading view. */
    public static boolean hasShowLoading;
}
