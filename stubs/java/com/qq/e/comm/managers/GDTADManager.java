/* Stand-in for the Tencent ad SDK's GDTADManager: SDK set-up, which always succeeds. */
package com.qq.e.comm.managers;

import android.content.Context;

/**
 * SDK set-up. {@link #initWith} keeps the app id and reports success; ads still never load.
 */
public final class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    private volatile String appId;

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the app id; returns true (the SDK is ready). */
    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return true;
    }
}
