/* Stand-in for the UT device-id SDK's BuildCompatUtils: Android version checks. */
package com.ta.utdid2.android.utils;

import android.os.Build;

/**
 * Android version checks.
 */
public final class BuildCompatUtils {
    private BuildCompatUtils() {
    }

    /** True on Android 10 (API 29) and later. */
    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
