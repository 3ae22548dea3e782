/* Stand-in for the Nebula H5 container engine library: H5SecurityUtil. */
package com.alipay.mobile.nebula.util;

/** H5SecurityUtil. */
public class H5SecurityUtil {
    /** The MD5 of the text as 32 hex digits. */
    public static String getMD5(String text) {
    try {
    byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
    StringBuilder sb = new StringBuilder();
    for (byte b : digest) {
    sb.append(String.format("%02x", b));
    }
    return sb.toString();
    } catch (Exception e) {
    return "";
    }
    }
}
