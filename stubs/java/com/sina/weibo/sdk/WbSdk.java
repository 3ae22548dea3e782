/* Stand-in for the Weibo SDK's set-up call (older share API). */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/** Keeps the app's registration data for the share handlers. */
public final class WbSdk {
    private static AuthInfo authInfo;

    private WbSdk() {
    }

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    /** The data given to install, or null. */
    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
