package com.alipay.pushsdk.util;

import com.alipay.pushsdk.util.log.LogUtil;

import java.lang.reflect.Method;

/** Facts about the device that choose a phone maker's push channel. */
public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
    }

    /** The EMUI version of a Huawei system ("ro.build.version.emui"), "" elsewhere. */
    public static String getHuaweiVersion() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getDeclaredMethod("get", String.class);
            String value = (String) get.invoke(null, "ro.build.version.emui");
            return value == null ? "" : value;
        } catch (Throwable t) {
            LogUtil.printErr(t);
            return "";
        }
    }
}
