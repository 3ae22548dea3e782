/*
 * Saves and reads string values by key in one private SharedPreferences file, which is opened on
 * first use and kept in a static field that both methods share.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.origin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alipay.xmedia.common.biz.utils.AppUtils;

public class SPUtils {

    public static final String PREF_KEY_SECURITY = "security";
    /**
     * Null until the first save or read, and either method opens the file, so they may be called
     * in any order.
     */
    private static SharedPreferences prefs;

    public static void saveToSp(String key, String javascript) {
        // An empty or null key is ignored without opening the file.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (javascript == null) {
            javascript = "";
        }
        if (prefs == null) {
            prefs = AppUtils.getApplicationContext().getSharedPreferences("multimedia_unavailble_pref", Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, javascript).apply();
    }

    public static String getValueFromSp(String key) {
        if (prefs == null) {
            prefs = AppUtils.getApplicationContext().getSharedPreferences("multimedia_unavailble_pref", Context.MODE_PRIVATE);
        }
        return prefs.getString(key, "");
    }
}
