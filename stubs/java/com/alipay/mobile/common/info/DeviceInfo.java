/* Stand-in for the mPaaS DeviceInfo: a client key kept per install and the device's reported MAC. */
package com.alipay.mobile.common.info;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Device facts the RPC headers carry. */
public class DeviceInfo {
    private final SharedPreferences preferences;

    private DeviceInfo(Context context) {
        preferences = context.getSharedPreferences("mpaas_device_info", Context.MODE_PRIVATE);
    }

    public static DeviceInfo createInstance(Context context) {
        return new DeviceInfo(context.getApplicationContext());
    }

    /** Generated on first use and kept. */
    public synchronized String getmClientKey() {
        String key = preferences.getString("clientKey", null);
        if (key == null) {
            key = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            preferences.edit().putString("clientKey", key).apply();
        }
        return key;
    }

    /** Apps cannot read the MAC since Android 6; the platform's answer is this constant. */
    public String getMacAddress() {
        return "02:00:00:00:00:00";
    }
}
