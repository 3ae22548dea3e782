package com.alipay.pushsdk.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.UtilForProxy;

/**
 * Receives the in-process "&lt;package&gt;.push.action.SHOW_NOTIFICATION" broadcast that DataHelper2
 * sends for each new message (extra "notifier_parcelable") and hands the message to the app's push
 * service as received, not clicked; the app shows its notification.
 */
public class NotificationReceiver extends BroadcastReceiver {
    private static final String TAG = LogUtil.makeLogTag(NotificationReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        NotifierInfo info = intent.getParcelableExtra("notifier_parcelable");
        if (info == null) {
            LogUtil.w(TAG, "no message in " + intent.getAction());
            return;
        }
        UtilForProxy.notifyProxyMessage(context, info, false);
    }
}
