package com.alipay.pushsdk.util;

import java.util.Arrays;

/** Small helpers over string arrays. */
public final class ArrayUtil {
    private ArrayUtil() {
    }

    /** "[a, b]" for the array, "null" for null. */
    public static String arrayToString(String[] array) {
        return Arrays.toString(array);
    }

    /** True when an element equals the value (a null array contains nothing). */
    public static boolean contains(String[] array, String value) {
        if (array == null) {
            return false;
        }
        for (String item : array) {
            if (item == null ? value == null : item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
