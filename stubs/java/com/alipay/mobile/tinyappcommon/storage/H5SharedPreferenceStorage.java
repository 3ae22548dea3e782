/* Stand-in for the mini-app common module: per-app key/value storage. */
package com.alipay.mobile.tinyappcommon.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobile.nebula.util.H5Utils;

/** Values kept per mini app, in a preference file of that app. */
public final class H5SharedPreferenceStorage {
    private static final H5SharedPreferenceStorage INSTANCE = new H5SharedPreferenceStorage();

    public static H5SharedPreferenceStorage getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(String appId) {
        return H5Utils.getContext().getSharedPreferences("h5_storage_" + appId, Context.MODE_PRIVATE);
    }

    public void putString(String appId, String key, String value) {
        prefs(appId).edit().putString(key, value).apply();
    }

    public String getString(String appId, String key) {
        return prefs(appId).getString(key, null);
    }
}
