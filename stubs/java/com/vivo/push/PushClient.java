/* Stand-in for the vivo push SDK's client: there is no vivo push service here. */
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

/**
 * The vivo push client. No vivo push service exists here: the device is not supported, the
 * manifest check fails, turning push on reports {@link #STATE_NOT_SUPPORTED} and there is no
 * registration id.
 */
public class PushClient {
    /** Failure state reported when the device has no vivo push service. */
    public static final int STATE_NOT_SUPPORTED = 101;
    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public boolean isSupport() {
        return false;
    }

    public void initialize() {
    }

    public void checkManifest() throws VivoPushException {
        throw new VivoPushException("vivo push service not available");
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_NOT_SUPPORTED);
        }
    }

    public String getRegId() {
        return null;
    }
}
