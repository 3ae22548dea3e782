package com.alipay.mobile.nebulax.engine.common.utils;

/** Matches JSAPI names against the entries of the sync-call list; an entry ending in '*' is a prefix. */
public final class SyncApiChecker {

    private SyncApiChecker() {
    }

    public static boolean matches(String pattern, String apiName) {
        if (pattern == null || apiName == null) {
            return false;
        }
        if (pattern.endsWith("*")) {
            return apiName.startsWith(pattern.substring(0, pattern.length() - 1));
        }
        return pattern.equals(apiName);
    }
}
