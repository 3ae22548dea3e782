/* Stand-in for the dynamic-release framework's check of an OS upgrade (patches are built per API level). */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.hotpatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.alipay.euler.andfix.patch.PatchManager;

/** Cleans the patches when the OS API level changed since the last start. */
public final class ApiLevelChanged {
    private ApiLevelChanged() {
    }

    public static void processApiLevelChanged(Context context, PatchManager patchManager) {
        SharedPreferences prefs = context.getSharedPreferences("DynamicRelease", Context.MODE_PRIVATE);
        int last = prefs.getInt("api_level", Build.VERSION.SDK_INT);
        if (last != Build.VERSION.SDK_INT && patchManager != null) {
            patchManager.cleanPatches(false);
        }
        prefs.edit().putInt("api_level", Build.VERSION.SDK_INT).apply();
    }
}
