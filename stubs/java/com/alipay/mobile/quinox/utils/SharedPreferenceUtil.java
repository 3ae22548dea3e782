/* Stand-in for the mPaaS host's SharedPreferenceUtil. */
package com.alipay.mobile.quinox.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The host's default preference file. */
public final class SharedPreferenceUtil {
    private static final SharedPreferenceUtil INSTANCE = new SharedPreferenceUtil();

    public static SharedPreferenceUtil getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getDefaultSharedPreference(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
