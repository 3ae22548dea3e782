/* Stand-in for the Nebula H5 container engine library: H5AppProvider. */
package com.alipay.mobile.nebula.provider;

/** H5AppProvider. */
public interface H5AppProvider {

    public default String getAppName(String p0, String p1) {
        return null;
    }
}
