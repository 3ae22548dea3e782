/* Stand-in for the carrier gateway-auth SDK's exception reporter: failures go to the log. */
package com.mobile.auth.gatewayauth;

import android.util.Log;

/** Reports unexpected failures of the gateway-auth code. */
public final class GatewayAuthExceptionReporter {
    private GatewayAuthExceptionReporter() {
    }

    public static void report(Throwable t) {
        Log.e("GatewayAuth", "unexpected failure", t);
    }
}
