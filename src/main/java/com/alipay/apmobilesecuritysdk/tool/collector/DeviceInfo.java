package com.alipay.apmobilesecuritysdk.tool.collector;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Device identifiers.
 */
public class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /**
     * The phone's device id (IMEI/MEID), or "" when the device has none or the app may not read it.
     */
    @SuppressWarnings("deprecation")
    public String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }
}
