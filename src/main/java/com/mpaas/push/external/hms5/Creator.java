/*
 * Returns the Huawei push proxy only on devices that report an EMUI version through the hidden
 * SystemProperties API, otherwise null.
 */
package com.mpaas.push.external.hms5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.pushsdk.v2.IExternalPushProxy;

import java.lang.reflect.Method;

public class Creator {

    public static IExternalPushProxy create(Context context) {
        // A value such as "EmotionUI_10.0" makes this true; an empty or failed lookup yields ""
        // and create returns null.
        boolean isHuawei = !(TextUtils.isEmpty(getEmuiVersion()));
        if (isHuawei) {
            return HmsPushProxy.getInstance(context);
        }
        return null;
    }

    @SuppressLint("PrivateApi")
    private static String getEmuiVersion() {
        String version = "";
        final String BUILD_VERSION_EMUI = "ro.build.version.emui";
        try {
            // The lookup is done by reflection; any failure is printed and treated the same as an
            // empty value.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getDeclaredMethod("get", new Class<?>[]{String.class});
            version = (String) method.invoke(systemProperties, new Object[]{ BUILD_VERSION_EMUI });
            if (!TextUtils.isEmpty(version)) {
                return version;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
