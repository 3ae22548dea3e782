/* Stand-in for the mPaaS PermissionUtils. */
package com.alipay.mobile.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Permission checks. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
