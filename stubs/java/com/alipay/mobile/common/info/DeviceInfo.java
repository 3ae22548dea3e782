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
        DeviceInfo info = new DeviceInfo(context.getApplicationContext());
        synchronized (DeviceInfo.class) {
            instance = info;
        }
        return info;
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

    private static DeviceInfo instance;

    /** The instance made last by createInstance or forceRefreashInstance (null before). */
    public static synchronized DeviceInfo getInstance() {
        return instance;
    }

    /** Reads the device facts again (after the user allowed it), for getInstance. */
    public static synchronized DeviceInfo forceRefreashInstance() {
        com.alipay.mobile.framework.LauncherApplicationAgent agent = com.alipay.mobile.framework.LauncherApplicationAgent.getInstance();
        if (agent != null) {
            instance = new DeviceInfo(agent.getApplicationContext());
        }
        return instance;
    }

    /** Reads the device id again; the client key here is kept per install, so nothing changes. */
    public void refreashUtDid() {
    }
}
