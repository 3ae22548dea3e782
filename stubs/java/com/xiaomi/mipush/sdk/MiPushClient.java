/* Stand-in for the Xiaomi push SDK's client: there is no Xiaomi push service here. */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;

/**
 * Registration with the Xiaomi channel. No Xiaomi push service exists here, so a registration
 * always ends in a failed "register" result ({@link #ERROR_SERVICE_UNAVAILABLE}), broadcast to the
 * app's {@link PushMessageReceiver} as the real service would.
 */
public final class MiPushClient {
    public static final String ACTION_RECEIVE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final long ERROR_SERVICE_UNAVAILABLE = 70000001L;

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage result = new MiPushCommandMessage();
        result.setCommand("register");
        result.setCommandArguments(Collections.<String>emptyList());
        result.setResultCode(ERROR_SERVICE_UNAVAILABLE);
        result.setReason("xiaomi push service not available");
        Intent intent = new Intent(ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("key_command", result);
        context.sendBroadcast(intent);
    }
}
