/*
 * Holds the process-wide state for OPPO registration: the application context, the PushManager
 * singleton, the guard OppoPushProxy.init uses, and a retry timer with a growing delay.
 * OppoPushProxy.init registers with pushCallback. On a failed onRegister, the callback schedules
 * RegisterRetryTask after the current delay and doubles the delay. On success it requests
 * notification and push status and reports the register id as the token. RegisterRetryTask calls
 * getRegister on the same PushManager.
 */
package com.mpaas.push.external.oppo;

import android.content.Context;

import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.UtilForProxy;
import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushAdapter;
import com.heytap.mcssdk.callback.PushCallback;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Oppo推送初始化管理类
 */
public final class OppoPushManager {

    private static OppoPushManager instance = null;

    /**
     * The fields are package-private so OppoPushProxy and RegisterRetryTask can read them
     * directly.
     */
    Context context;
    PushManager pushManager;

    Timer retryTimer;
    /**
     * Milliseconds before the next retry. It starts at 10 seconds and doubles after each failure,
     * so retries are scheduled 10 s, 20 s, 40 s and so on after each failed callback.
     */
    int retryDelay = 10 * 1000;

    /**
     * Set by the first OppoPushProxy.init call and never cleared here, so later init calls do
     * nothing.
     */
    AtomicBoolean registerGuard = new AtomicBoolean(false);

    public static OppoPushManager getInstance(Context context) {
        // we don't handle null context here. Illegal context leads to exception.
        if (null == instance) {
            instance = new OppoPushManager(context);
        }
        return instance;
    }

    private OppoPushManager(Context context) {
        this.context = context.getApplicationContext();
        this.pushManager = PushManager.getInstance();
    }

    public final boolean isSupported() {
        boolean supported = false;
        try {
            // Any Throwable, including one from the SDK itself, counts as unsupported.
            supported = PushManager.isSupportPush(context);
        } catch (Throwable e) {}
        return supported;
    }

    PushCallback pushCallback = new PushAdapter() {

        @Override
        public final void onRegister(int responseCode, String registerId) {
            // A non-zero response code is treated as a failed registration.
            if (responseCode != 0) {
                LogUtil.w("mOPPO:PushManager", "OPPO onRegister error = " + responseCode);
                // 启动定时重试
                TimerTask timerTask = new RegisterRetryTask(context);
                // One Timer is created lazily and reused for every later retry.
                if (retryTimer == null) {
                    retryTimer = new Timer();
                }
                retryTimer.schedule(timerTask, retryDelay);
                retryDelay = retryDelay * 2;
            } else {
                pushManager.getNotificationStatus();
                pushManager.getPushStatus();
                // Reports registerId as the push token, tagged with the OPPO type from the shared
                // proxy.
                UtilForProxy.notifyTokenSuccess(context, registerId, OppoPushProxy.getInstance(context).getType());
            }
        }

        @Override
        public final void onUnRegister(int responseCode) {}

        @Override
        public final void onGetPushStatus(int status, int pushState) {
            LogUtil.d("mOPPO:PushManager", "response " + status + " status " + pushState);
        }

        @Override
        public final void onSetPushTime(int i, String s) {}

        @Override
        public final void onGetNotificationStatus(int code, int status) {
            // Only statuses 0 and 1 are logged; other values are ignored.
            if (status == 0) {
                LogUtil.d("mOPPO:PushManager", "Notification is enabled.");
            } else if (status == 1) {
                LogUtil.d("mOPPO:PushManager", "Notification is disabled");
            }
        }
    };

}
