/* Stand-in for the mPaaS logging API's DeviceProperty: reads the maker from android.os.Build. */
package com.alipay.mobile.common.logging.api;

import android.os.Build;

/** The device's maker. */
public class DeviceProperty {
    private static boolean made(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER) || maker.equalsIgnoreCase(Build.BRAND);
    }

    public boolean isHuaweiDevice() {
        return made("huawei") || made("honor");
    }

    public boolean isXiaomiDevice() {
        return made("xiaomi") || made("redmi");
    }

    public boolean isVivoDevice() {
        return made("vivo");
    }

    public boolean isOppoDevice() {
        return made("oppo");
    }
}
