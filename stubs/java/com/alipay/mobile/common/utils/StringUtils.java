/* Stand-in for the mPaaS common StringUtils. */
package com.alipay.mobile.common.utils;

/** Null-safe text helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** Null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Not null and not only whitespace. */
    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }

    /** The parts joined by separator; null parts count as "". */
    public static String join(Object[] parts, String separator) {
        if (parts == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            if (parts[i] != null) {
                sb.append(parts[i]);
            }
        }
        return sb.toString();
    }
}
