/* Stand-in for the mPaaS storage SDK's SharedPreferencesManager: named preference files over Android's own. */
package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.Context;

/** One APSharedPreferences per name. */
public final class SharedPreferencesManager {
    private SharedPreferencesManager() {
    }

    public static APSharedPreferences getInstance(Context context, String group) {
        return new APSharedPreferences(context.getSharedPreferences(group, Context.MODE_PRIVATE));
    }

    public static APSharedPreferences getInstance(Context context, String group, int mode) {
        return new APSharedPreferences(context.getSharedPreferences(group, mode));
    }
}
