/* Stand-in for the carrier's one-key (number-auth) sign-in SDK: always unavailable. */
package com.snail.android.lucky.account.onekey;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * One-key (carrier number) login. It wraps the carrier's number-auth SDK, which is not part of
 * this build, so the SDK is reported unavailable: sdkInit only logs that, isSdkAvailable is always
 * false, and login hands straight over to the caller's fallback.
 */
public class OneKeyLoginAuth {
    private static final String TAG = "Snail.OneKeyLoginAuth";

    private static volatile OneKeyLoginAuth instance;

    private OneKeyLoginAuth() {
    }

    public static OneKeyLoginAuth getInstance() {
        if (instance == null) {
            synchronized (OneKeyLoginAuth.class) {
                if (instance == null) {
                    instance = new OneKeyLoginAuth();
                }
            }
        }
        return instance;
    }

    /**
     * Prepares the number-auth SDK while logged out. Without the SDK the login stays on the other
     * ways (phone code, WeChat, Alipay).
     */
    public void sdkInit() {
        LoggerFactory.getTraceLogger().info(TAG, "sdkInit: one-key login SDK not available");
    }

    /** False: the number-auth SDK is not part of this build. */
    public boolean isSdkAvailable() {
        return false;
    }

    /**
     * Opens the one-key login page. When that cannot happen or the login fails, the callback's
     * runAfterLoginFailed runs so the caller can show its own login page.
     */
    public void login(Callback callback) {
        LoggerFactory.getTraceLogger().info(TAG, "login: one-key login SDK not available");
        if (callback != null) {
            callback.runAfterLoginFailed();
        }
    }

    /**
     * Closes the one-key login page once the login is complete; nothing is open without the SDK.
     */
    public void quitLoginPage() {
    }

    /**
     * Fallback of a one-key login that did not go through.
     */
    public interface Callback {
        void runAfterLoginFailed();
    }
}
