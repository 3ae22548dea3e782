package com.alipay.pushsdk.thirdparty.xiaomi;

import android.content.Context;

import com.mpaas.push.external.mi.Creator;

/** Xiaomi's channel fits a Xiaomi phone running MIUI. */
public final class XiaomiPushChecker {
    private XiaomiPushChecker() {
    }

    public static boolean isSupported(Context context) {
        return context != null && Creator.isMiPhone() && Creator.isMIUI();
    }
}
