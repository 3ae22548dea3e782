/* Stand-in for the Weibo SDK's set-up call (older share API). */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/** Takes the app's registration data; no Weibo client is reached here, so none of it is kept. */
public final class WbSdk {
    private WbSdk() {
    }

    public static void install(Context context, AuthInfo info) {
    }
}
