/* Stand-in for the mobile security SDK's APSecuritySdk: a stable local device token (apdid) kept in SharedPreferences. */
package com.alipay.apmobilesecuritysdk.face;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Device token of this install. With no security server, the apdid is made locally at random on
 * first use and kept in SharedPreferences, so it stays the same until the app's data is cleared.
 */
public final class APSecuritySdk {
    private static final String PREFS = "ap_security_sdk";
    private static final String KEY_APDID = "apdid";

    private final Context context;

    private APSecuritySdk(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static APSecuritySdk getInstance(Context context) {
        return new APSecuritySdk(context);
    }

    /** This install's token. */
    public TokenResult getTokenResult() {
        synchronized (APSecuritySdk.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String apdid = prefs.getString(KEY_APDID, null);
            if (apdid == null || apdid.isEmpty()) {
                apdid = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_APDID, apdid).commit();
            }
            TokenResult result = new TokenResult();
            result.apdid = apdid;
            return result;
        }
    }

    /** The device token; apdidToken, the server's token for it, stays null with no security server. */
    public static class TokenResult {
        public String apdid;
        public String apdidToken;
    }
}
