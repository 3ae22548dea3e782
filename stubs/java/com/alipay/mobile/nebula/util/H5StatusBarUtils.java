/* Stand-in for the Nebula H5 container engine library: H5StatusBarUtils. */
package com.alipay.mobile.nebula.util;

/** H5StatusBarUtils. */
public class H5StatusBarUtils {

    public static boolean isConfigSupport() {
        return false;
    }

    public static boolean isSupport() {
        return false;
    }
}
