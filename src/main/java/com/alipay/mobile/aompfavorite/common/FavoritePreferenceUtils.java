package com.alipay.mobile.aompfavorite.common;

import android.content.Context;

import com.alipay.mobile.nebula.util.H5Utils;

/**
 * Remembers, per user, whether the last favorites call went straight to rpc (preferences
 * tiny_app_favorite, key "&lt;userId&gt;_useRpc"): local rows are stale after rpc-mode writes.
 */
public final class FavoritePreferenceUtils {
    private static final String PREFS = "tiny_app_favorite";

    private FavoritePreferenceUtils() {
    }

    public static void setFavoriteApiType(String userId, boolean useRpc) {
        H5Utils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(userId + "_useRpc", useRpc).commit();
    }

    public static boolean isLastFavoriteApiUseRpc(String userId) {
        return H5Utils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(userId + "_useRpc", false);
    }
}
