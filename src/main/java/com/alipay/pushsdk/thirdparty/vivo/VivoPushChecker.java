/*
 * Keeps one checker per process, made on the first call, whose context becomes the application
 * context. Later contexts are ignored. Each isSupported call asks the vivo PushClient for that
 * context afresh, without caching the answer.
 */
package com.alipay.pushsdk.thirdparty.vivo;

import android.content.Context;

import com.vivo.push.PushClient;

/** Asks the vivo push client whether its channel works on this device. */
public final class VivoPushChecker {
    private static VivoPushChecker instance;
    private final Context context;

    private VivoPushChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that callers on different threads racing on first use all get the same
     * instance.
     */
    public static synchronized VivoPushChecker getInstance(Context context) {
        if (instance == null) {
            instance = new VivoPushChecker(context);
        }
        return instance;
    }

    public boolean isSupported() {
        return PushClient.getInstance(context).isSupport();
    }
}
