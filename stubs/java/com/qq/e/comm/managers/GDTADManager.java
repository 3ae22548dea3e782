/* Stand-in for the Tencent ad SDK's GDTADManager: SDK set-up, which always succeeds. */
package com.qq.e.comm.managers;

import android.content.Context;

/**
 * SDK set-up. {@link #initWith} reports success; ads still never load.
 */
public final class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /** Returns true (the SDK is ready), whatever the app id. */
    public boolean initWith(Context context, String appId) {
        return true;
    }
}
