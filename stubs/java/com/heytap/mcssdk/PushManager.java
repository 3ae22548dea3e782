/* Stand-in for the OPPO (HeyTap) push SDK's manager: there is no OPPO push service here. */
package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.callback.PushCallback;

/**
 * The OPPO push manager. No OPPO push service exists here: the device is not supported and a
 * registration reports {@link #ERROR_SERVICE_UNAVAILABLE} with no id.
 */
public class PushManager {
    public static final int ERROR_SERVICE_UNAVAILABLE = -2;
    private static final PushManager INSTANCE = new PushManager();
    private PushCallback callback;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        this.callback = callback;
        getRegister();
    }

    /** Asks again for the registration; reported through the callback of register. */
    public void getRegister() {
        if (callback != null) {
            callback.onRegister(ERROR_SERVICE_UNAVAILABLE, null);
        }
    }

    public void requestNotificationPermission() {
    }

    public void getNotificationStatus() {
    }

    public void getPushStatus() {
    }
}
