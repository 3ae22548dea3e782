package com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils;

/** Checks on media paths and URLs. */
public final class PathUtils {
    private PathUtils() {
    }

    /** True for an http:// or https:// URL (either case). */
    public static boolean isHttp(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(java.util.Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
