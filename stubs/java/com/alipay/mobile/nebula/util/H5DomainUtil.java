/* Stand-in for the Nebula H5 container engine library: H5DomainUtil. */
package com.alipay.mobile.nebula.util;

/** H5DomainUtil. */
public class H5DomainUtil {

    public static String getNewDomainSuffix(String p0) {
        return null;
    }

    public static boolean isSomeDomainInternal(String p0, String p1) {
        return false;
    }
}
