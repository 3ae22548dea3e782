package com.alipay.pushsdk.v2;

import android.content.Intent;

import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.data.PushOsType;

/** A phone maker's push channel, as PushProxyFactory hands it out. */
public interface IExternalPushProxy {
    /** Registers with the channel; its token comes back through UtilForProxy.notifyTokenSuccess. */
    void init();

    /** The message carried by the Intent the channel opened on a notification tap, or null. */
    NotifierInfo processMessage(Intent intent);

    PushOsType getType();
}
