package com.alipay.pushsdk.content;

import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.util.log.LogUtil;

/**
 * Starts the app's push service with an Intent. From Android 8 on, a start from the background may
 * be refused (IllegalStateException); that is logged instead of crashing the caller.
 */
public final class OreoServiceUnlimited {
    private static final String TAG = LogUtil.makeLogTag("OreoServiceUnlimited");

    private OreoServiceUnlimited() {
    }

    public static void startService(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (IllegalStateException | SecurityException e) {
            LogUtil.w(TAG, "cannot start service for " + intent.getAction() + ": " + e);
        }
    }
}
