/*
 * Reads data from the app's own manifest. getMetaData returns one meta-data entry as a string, and
 * isDebug reports whether the app is debuggable. Both return null or false when the lookup fails.
 */
package com.alipay.pushsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PushUtil {

    /**
     * Missing package info, no meta-data bundle or no such key give null. Example:
     * android:value="123" is stored as Integer 123 and returned as "123", and a String value is
     * returned as it is. Other types fall through to Bundle.getString, which returns null when the
     * value is not a String.
     */
    public static String getMetaData(Context context, String meta) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // ignored.
        }
        if (appInfo == null || appInfo.metaData == null) {
            return null;
        }
        String result = null;
        Object value = appInfo.metaData.get(meta);
        if (value == null) {
            return result;
        }
        if (value instanceof String) {
            result = (String) value;
        } else if (value instanceof Integer) {
            result = Integer.toString((Integer) value);
        } else {
            result = appInfo.metaData.getString(meta);
        }
        return result;
    }

    /**
     * 判断程序是否debug状态
     */
    public static boolean isDebug(final Context context) {
        boolean result = false;
        try {
            final ApplicationInfo info =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // FLAG_DEBUGGABLE mirrors android:debuggable; any exception leaves the result false.
            result = ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (final Exception e) {
        }
        return result;
    }

}
