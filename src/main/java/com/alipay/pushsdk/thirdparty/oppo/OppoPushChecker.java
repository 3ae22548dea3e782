/*
 * Keeps one checker per process, made on the first call. It holds that caller's application
 * context, and any context passed later is ignored. isSupported asks the OPPO PushManager again on
 * every call, so its result is never cached.
 */
package com.alipay.pushsdk.thirdparty.oppo;

import android.content.Context;

import com.heytap.mcssdk.PushManager;

/** Asks the OPPO push SDK whether its channel works on this device. */
public final class OppoPushChecker {
    private static OppoPushChecker instance;
    private final Context context;

    private OppoPushChecker(Context context) {
        // Keeping the application context rather than an activity lets the shared instance outlive
        // the caller.
        this.context = context.getApplicationContext();
    }

    public static synchronized OppoPushChecker getInstance(Context context) {
        if (instance == null) {
            instance = new OppoPushChecker(context);
        }
        return instance;
    }

    public boolean isSupported() {
        return PushManager.isSupportPush(context);
    }
}
