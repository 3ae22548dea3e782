/*
 * Connects vivo push to IExternalPushProxy. init initializes the shared PushClient and checks the
 * manifest, logging a failure without stopping, then turns push on. When the listener reports
 * state 0, it reads the registration id and reports it as the token with the VIVO type.
 * processMessage wraps the "vivo_push_msg_key" extra in a NotifierInfo. One instance is kept per
 * process with the first Context given.
 */
package com.mpaas.push.external.vivo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.IExternalPushProxy;
import com.alipay.pushsdk.v2.UtilForProxy;
import com.vivo.push.IPushActionListener;
import com.vivo.push.util.VivoPushException;

/**
 * Vivo推送Proxy
 * <p/>
 */
public final class VivoPushProxy implements IExternalPushProxy {

    @SuppressLint("StaticFieldLeak")
    private static VivoPushProxy instance = null;

    private Context context;

    public static VivoPushProxy getInstance(Context context) {
        if (instance == null) {
            instance = new VivoPushProxy(context);
        }
        return instance;
    }

    private VivoPushProxy(Context context) {
        this.context = context;
    }

    @Override
    public final void init() {
        final VivoPushManager pushManager = VivoPushManager.getInstance(context);
        // This calls the client directly, not VivoPushManager.isSupported, so anything isSupport
        // throws leaves init.
        if (pushManager.pushClient.isSupport()) {
            pushManager.pushClient.initialize();
            try {
                // A manifest check failure is only logged, and push is still turned on afterward.
                pushManager.pushClient.checkManifest();
            } catch (VivoPushException e) {
                LogUtil.e("mVIVO:PushManager", e);
            }
            pushManager.pushClient.turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int i) {
                    // State 0 is treated as success; any other value is logged as a failure.
                    if (i == 0) {
                        String regId = pushManager.pushClient.getRegId();
                        // The token is reported with the manager's application context.
                        // getInstance returns the existing proxy, so the type is VIVO.
                        UtilForProxy.notifyTokenSuccess(pushManager.context, regId, getInstance(pushManager.context).getType());
                    } else {
                        LogUtil.w("mVIVO:PushManager", "fail to turn on vivo push state = " + i);
                    }
                }
            });
        } else {
            LogUtil.w("mVIVO:PushManager", "vivo push is not supported on this device.");
        }
    }

    @Override
    public final NotifierInfo processMessage(Intent intent) {
        if (intent == null) {
            LogUtil.d("vivo intent null. Stop here.");
            return null;
        }

        String entity = intent.getStringExtra("vivo_push_msg_key");
        // A missing or empty extra returns null.
        if (TextUtils.isEmpty(entity)) {
            LogUtil.d("mVIVO:PushProxy", "vivo message does not have "
                        + "vivo_push_msg_key" + " key. Stop here.");
            return null;
        }

        LogUtil.d("mVIVO:PushProxy", "receive message from vivo server " + entity);

        // The entity string is passed unchanged to NotifierInfo.create.
        return NotifierInfo.create(entity);
    }

    @Override
    public final PushOsType getType() {
        return PushOsType.VIVO;
    }

}
