/*
 * Checks whether an app is installed by looking up its PackageInfo. isTaoBaoInstalled passes a
 * fixed package name and the launcher's application context to getPackageInfo. getPackageInfo
 * first scans the installed-package list. When no entry matches or the list is null, it falls back
 * to getPkInfo's direct lookup. Both paths log failures and return null instead of throwing, so
 * callers only need a null check.
 */
package com.snail.android.lucky.base.api.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.List;

public class AppUtils {

    public static boolean isTaoBaoInstalled() {
        String mTaoBaoPackageName = "com.taobao.taobao";
        return null != getPackageInfo(LauncherApplicationAgent.getInstance().getApplicationContext(), mTaoBaoPackageName);
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo pi = null;
        // A null or empty name returns null before any PackageManager call is made.
        if (TextUtils.isEmpty(packageName)) {
            return pi;
        }
        PackageManager pkgM = context.getPackageManager();
        try {
            @SuppressWarnings("deprecation")
            List<PackageInfo> packages = pkgM.getInstalledPackages(0);
            if (null != packages) {
                for (int index = 0; index < packages.size(); index++) {
                    pi = packages.get(index);
                    if (packageName.equals(pi.packageName)) {
                        return pi;
                    }
                }
                // No listed entry matched, so the direct lookup is tried next; it returns null if
                // the package is absent.
                return getPkInfo(context, packageName);
            } else {
                return getPkInfo(context, packageName);
            }

        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error("AppUtils", "exception detail", e);
            return null;
        }
    }

    public static PackageInfo getPkInfo(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks for only the basic fields. An absent package throws
            // NameNotFoundException, which is caught here so that null is returned.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error("AppUtils", e);
        }
        return packageInfo;
    }
}
