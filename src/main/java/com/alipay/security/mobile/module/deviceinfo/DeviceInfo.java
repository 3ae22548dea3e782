package com.alipay.security.mobile.module.deviceinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Facts about the device. getInstance() is the shared instance; getInstalledPackageNames(context,
 * includeSystem) lists installed packages.
 */
public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /**
     * The package names installed on the device: all of them when includeSystem is true, else
     * only the apps the user installed (no system apps). Empty when the list cannot be read.
     */
    public List<String> getInstalledPackageNames(Context context, boolean includeSystem) {
        List<String> names = new ArrayList<String>();
        try {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            for (PackageInfo info : packages) {
                boolean system = info.applicationInfo != null
                        && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                if (includeSystem || !system) {
                    names.add(info.packageName);
                }
            }
        } catch (Throwable ignored) {
        }
        return names;
    }
}
