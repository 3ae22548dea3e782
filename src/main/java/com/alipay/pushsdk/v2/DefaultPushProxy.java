package com.alipay.pushsdk.v2;

import android.content.Intent;

import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.util.log.LogUtil;

/**
 * Used when no phone maker's channel fits the device: messages come only over the SDK's own
 * link, so there is nothing to register and no vendor Intent to read.
 */
public final class DefaultPushProxy implements IExternalPushProxy {
    @Override
    public void init() {
        LogUtil.d("mPush.DefaultPushProxy", "no external push channel on this device");
    }

    @Override
    public NotifierInfo processMessage(Intent intent) {
        return null;
    }

    @Override
    public PushOsType getType() {
        return PushOsType.DEFAULT;
    }
}
