package com.alipay.security.mobile.module.crypto;

/**
 * Hexadecimal text of bytes.
 */
public class Hex {
    private static final byte[] DIGITS = "0123456789abcdef".getBytes();

    /** The lower-case hex digits of data, two per byte, as bytes (empty for null). */
    public static byte[] encodeLowerCase(byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        byte[] out = new byte[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = DIGITS[data[i] & 0x0F];
        }
        return out;
    }
}
