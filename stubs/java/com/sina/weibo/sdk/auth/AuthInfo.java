/* Stand-in for the Weibo SDK's AuthInfo: the app key, redirect URL and scope of the app. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * The app's registration data, handed to {@code IWBAPI.registerApp}. No Weibo client is reached
 * here, so none of it is kept.
 */
public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
