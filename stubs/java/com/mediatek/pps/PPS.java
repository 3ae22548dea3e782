/* Stand-in for the MediaTek PPS (performance) SDK, a device feature that is absent here. */
package com.mediatek.pps;

import android.content.Context;

/** Entry of the SDK. There is no such device here: init fails and no resource is granted. */
public final class PPS {
    /** Returned by init when the device does not offer the service. */
    public static final int NOT_AVAILABLE = -1;

    private PPS() {
    }

    public static int init(Context context, boolean enableEsg) {
        return NOT_AVAILABLE;
    }

    public static void recycle() {
    }

    /** A token for the granted resource; always null (nothing granted). */
    public static String requireResource(CpuResource resource) {
        return null;
    }

    public static String requireResource(IoResource resource) {
        return null;
    }

    public static String requireResource(GpuResource resource) {
        return null;
    }

    public static void releaseResource(String token) {
    }
}
