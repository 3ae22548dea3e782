package com.alipay.apmobilesecuritysdk.tool.encode;

import android.util.Base64;

/**
 * Base64 (standard alphabet, no line breaks) for the SDK's stored and reported values.
 */
public class Base64Encode {

    /** Base64 text of the bytes; "" for null. */
    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** The bytes of Base64 text; throws IllegalArgumentException for text that is not Base64. */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
