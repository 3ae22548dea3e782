/*
 * Connects OPPO push to IExternalPushProxy. init reads the OPPO key and secret from manifest
 * meta-data. Once per process, using the manager's guard, it registers with the OPPO SDK through
 * the manager's callback and requests notification permission. processMessage builds a
 * NotifierInfo from an intent carrying a "bData" payload and a "k" message key. One instance is
 * kept per process with the first Context given.
 */
package com.mpaas.push.external.oppo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.util.PushUtil;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.IExternalPushProxy;

/**
 * OPPO推送Proxy
 * <p/>
 */
public final class OppoPushProxy implements IExternalPushProxy {

    @SuppressLint("StaticFieldLeak")
    private static OppoPushProxy instance = null;

    private Context context;

    public static OppoPushProxy getInstance(Context context) {
        if (instance == null) {
            instance = new OppoPushProxy(context);
        }
        return instance;
    }

    private OppoPushProxy(Context context) {
        this.context = context;
    }

    @Override
    public final void init() {
        // The values under app_key and app_secret are passed to register in that order.
        String appId = PushUtil.getMetaData(context, "com.oppo.push.app_key");
        String appKey = PushUtil.getMetaData(context, "com.oppo.push.app_secret");

        OppoPushManager manager = OppoPushManager.getInstance(context);

        // compareAndSet lets only the first caller continue. The guard is set before the support
        // check, so on an unsupported device later calls also return here.
        if (!manager.registerGuard.compareAndSet(false, true)) {
            LogUtil.d("mOPPO:PushManager", "registration is already executed. Ignore new registration.");
            return;
        }

        if (manager.isSupported()) {
            LogUtil.d("OPPO Push start to register");
            // The registration result arrives through manager.pushCallback. A failure there starts
            // timed retries, not a new init.
            manager.pushManager.register(manager.context, appId, appKey, manager.pushCallback);
            manager.pushManager.requestNotificationPermission();
        } else {
            LogUtil.d("OPPO Push is not enabled on this device. Ignore registration.");
        }
    }

    @Override
    public final NotifierInfo processMessage(Intent intent) {
        if (intent == null) {
            LogUtil.d("mOPPO:PushProxy", "intent null. Stop here.");
            return null;
        }

        String dataMsg = intent.getStringExtra("bData");
        String msgKey  = intent.getStringExtra("k");

        // Both extras are required; if either is missing or empty, the method returns null.
        if (TextUtils.isEmpty(dataMsg) || TextUtils.isEmpty(msgKey)) {
            LogUtil.d("mOPPO:PushProxy", "message does not have bData or k key. Stop here.");
            return null;
        }

        LogUtil.d("mOPPO:PushProxy", "parsed message " + msgKey);

        NotifierInfo notifierInfo = new NotifierInfo();
        notifierInfo.setMsgKey(msgKey);
        // The raw bData string is stored as-is and is not parsed here.
        notifierInfo.setMsgData(dataMsg);

        return notifierInfo;
    }

    @Override
    public final PushOsType getType() {
        return PushOsType.OPPO;
    }

}
