/* Stand-in for the mPaaS host's (quinox) StringUtil. */
package com.alipay.mobile.quinox.utils;

/** Text helpers. */
public final class StringUtil {
    private StringUtil() {
    }

    /** Null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
