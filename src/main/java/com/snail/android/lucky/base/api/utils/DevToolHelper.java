/*
 * Reads developer-tool overrides, such as a gateway URL and a router flag, from the
 * LUCK_SNAIL_DEV_TOOL_SP preferences group, but only in a debuggable app. The constructor sets the
 * static debugEnabled flag and opens prefs only in that case. Otherwise getString returns "" and
 * getBoolean returns the caller's default without touching prefs.
 */
package com.snail.android.lucky.base.api.utils;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.framework.LauncherApplicationAgent;

public class DevToolHelper {
    public static final String SP_GROUP_ID = "LUCK_SNAIL_DEV_TOOL_SP";

    public static final String SP_KEY_GW_URL = "SNAIL_SP_KEY_GW_URL";

    public static final String SP_KEY_SOFA_ROUTER = "SNAIL_SP_KEY_SOFA_ROUTER";

    private APSharedPreferences prefs;

    private static boolean debugEnabled = false;

    public DevToolHelper() {
        debugEnabled = CommonUtil.isDebug();
        if (debugEnabled) {
            prefs = SharedPreferencesManager.getInstance(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext(), SP_GROUP_ID);
        }
    }

    public String getString(String key) {
        return !debugEnabled ? "" : prefs.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return debugEnabled ? prefs.getBoolean(key, defaultValue) : defaultValue;
    }
}
