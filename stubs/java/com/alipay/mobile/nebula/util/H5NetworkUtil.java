/* Stand-in for the Nebula H5 container engine library: H5NetworkUtil. */
package com.alipay.mobile.nebula.util;

/** H5NetworkUtil. */
public class H5NetworkUtil {
    private static final H5NetworkUtil INSTANCE = new H5NetworkUtil();

    public static H5NetworkUtil getInstance() {
    return INSTANCE;
    }

    /** The network type ("WIFI", "4G", "NotReachable" ...). */
    public String getNetworkString() {
    return H5Utils.getNetworkType(H5Utils.getContext());
    }
}
