/*
 * Connects the Xiaomi push client to the IExternalPushProxy contract. One process-wide instance
 * registers with Xiaomi using the app id and key from manifest meta-data. It converts incoming
 * intents to NotifierInfo through XiaoMiMsgAdapter and reports its type as XIAOMI. The instance
 * keeps the Context from its first creation, and later getInstance calls return it and ignore
 * their argument.
 */
package com.mpaas.push.external.mi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.util.PushUtil;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.IExternalPushProxy;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 小米推送Proxy
 * <p/>
 */
public final class MiPushProxy implements IExternalPushProxy {

    /**
     * The lint suppression is needed because the singleton keeps a Context in a static field.
     */
    @SuppressLint("StaticFieldLeak")
    private static MiPushProxy instance = null;

    private Context context;

    /**
     * A null context is rejected even when the instance already exists.
     */
    public static MiPushProxy getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null.");
        }
        if (instance == null) {
            instance = new MiPushProxy(context);
        }
        return instance;
    }

    private MiPushProxy(Context context) {
        this.context = context;
    }

    @Override
    public final void init() {
        try {
            // If getMetaData returns null for a missing key, trim throws. The catch below then
            // logs it, and registration is skipped.
            String xiaomi_appid = PushUtil.getMetaData(context, "xiaomi_appid").trim();
            String xiaomi_appkey = PushUtil.getMetaData(context, "xiaomi_appkey").trim();
            MiPushClient.registerPush(context, xiaomi_appid, xiaomi_appkey);
        } catch (Exception e) {
            LogUtil.d("mMi:MiPushProxy", "Exception init: " + e);
        }
    }

    @Override
    public final NotifierInfo processMessage(Intent intent) {
        // fromIntent returns null when reading or converting the extra throws. That null is passed
        // straight back to the caller.
        NotifierInfo notifierInfo = XiaoMiMsgAdapter.fromIntent(intent);
        if (notifierInfo == null) {
            return null;
        }

        LogUtil.d("mMi:MiPushProxy", "processMessage " + notifierInfo.toString());
        return notifierInfo;
    }

    @Override
    public final PushOsType getType() {
        return PushOsType.XIAOMI;
    }

}
