/* Stand-in for the Nebula H5 container engine library: AccessibilityUtil. */
package com.alipay.mobile.nebulacore.util;

/** AccessibilityUtil. */
public class AccessibilityUtil {

    public static Object getEnabledAccessibilities() {
        return null;
    }
}
