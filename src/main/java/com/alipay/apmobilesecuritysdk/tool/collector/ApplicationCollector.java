package com.alipay.apmobilesecuritysdk.tool.collector;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Facts about the running application.
 */
public class ApplicationCollector {

    /** The app's version name (e.g. "3.2.1"), or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The app version the rules are matched against: its version name. */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }
}
