/* Stand-in for the mPaaS logging util MpaasPropertiesUtil: reads the app manifest's meta-data. */
package com.alipay.mobile.common.logging.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** mPaaS settings kept in the manifest. */
public final class MpaasPropertiesUtil {
    private MpaasPropertiesUtil() {
    }

    /** The manifest meta-data value under key, as text; null when absent. */
    public static String getKeyFromManifest(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null || !meta.containsKey(key)) {
                return null;
            }
            Object value = meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Throwable t) {
            return null;
        }
    }
}
