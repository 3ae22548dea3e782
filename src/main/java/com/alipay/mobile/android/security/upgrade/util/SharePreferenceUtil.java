package com.alipay.mobile.android.security.upgrade.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * The upgrade module's preferences: the custom package download directory and the version the
 * last upgrade check offered, plus the version comparison the package cleanup uses.
 */
public final class SharePreferenceUtil {
    private static final String PREFS = "upgrade_sdk_preferences";
    private static final String KEY_DOWNLOAD_DIR = "customized_download_dir";
    private static final String KEY_UPGRADE_VERSION = "upgrade_version";

    private SharePreferenceUtil() {
    }

    private static SharedPreferences prefs() {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The download directory set through setCustomizedDownloadDir, or null. */
    public static String getCustomizedDownloadDir() {
        return prefs().getString(KEY_DOWNLOAD_DIR, null);
    }

    public static void setCustomizedDownloadDir(String dir) {
        prefs().edit().putString(KEY_DOWNLOAD_DIR, dir).apply();
    }

    /** The version the last upgrade check offered, or null. */
    public static String getUpgradeVersion() {
        return prefs().getString(KEY_UPGRADE_VERSION, null);
    }

    public static void setUpgradeVersion(String version) {
        prefs().edit().putString(KEY_UPGRADE_VERSION, version).apply();
    }

    /**
     * Compares dotted versions part by part as numbers; a missing part counts as 0, so "10.1" and
     * "10.1.0" are equal. Returns a positive number when v1 is newer, negative when older.
     * A part that is not a number throws NumberFormatException.
     */
    public static int compareVersionIgnoreLength(String v1, String v2) {
        String[] a = TextUtils.isEmpty(v1) ? new String[0] : v1.trim().split("\\.");
        String[] b = TextUtils.isEmpty(v2) ? new String[0] : v2.trim().split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            long x = i < a.length ? Long.parseLong(a[i].trim()) : 0;
            long y = i < b.length ? Long.parseLong(b[i].trim()) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }
}
