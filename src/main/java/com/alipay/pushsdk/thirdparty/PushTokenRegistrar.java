package com.alipay.pushsdk.thirdparty;

import android.content.Context;

import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.v2.UtilForProxy;

/** Hands a token received from a phone maker's channel to the app's push service. */
public final class PushTokenRegistrar {
    private PushTokenRegistrar() {
    }

    public static void register(Context context, String token, PushOsType type) {
        UtilForProxy.notifyTokenSuccess(context, token, type);
    }
}
