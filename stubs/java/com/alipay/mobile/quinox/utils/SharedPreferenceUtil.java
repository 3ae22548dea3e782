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

    /** The name of the default preference file: the package name with "_preferences". */
    public static String getDefaultSharedPreferenceName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public SharedPreferences getDefaultSharedPreference(Context context) {
        return context.getSharedPreferences(getDefaultSharedPreferenceName(context), Context.MODE_PRIVATE);
    }
}
