package com.alipay.security.mobile.module.localstorage;

import android.content.Context;

/**
 * Encrypted SharedPreferences values of the security module, kept the same way as the SDK's own
 * (tool.store.system.SecurityStorageUtils): putSecureValue(ctx, file, key, value) writes,
 * getSecureValue(ctx, file, key) reads (null when absent or unreadable).
 */
public class SecurityStorageUtils {

    public static void putSecureValue(Context context, String fileName, String key, String value) {
        com.alipay.apmobilesecuritysdk.tool.store.system.SecurityStorageUtils.putSecureValue(context, fileName, key, value);
    }

    public static String getSecureValue(Context context, String fileName, String key) {
        return com.alipay.apmobilesecuritysdk.tool.store.system.SecurityStorageUtils.getSecureValue(context, fileName, key);
    }
}
