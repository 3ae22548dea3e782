/*
 * Unbinds push for a user when a local logout broadcast arrives, taking the user id from the
 * intent and the push key from BaseStringHolder.
 */
package com.snail.android.lucky.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.base.BaseStringHolder;
import com.snail.android.lucky.base.api.service.PushService;

public class AccountLogOutBroadcastReceiver extends BroadcastReceiver{

    /**
     * Does nothing unless the push service is found and both the uid extra and
     * BaseStringHolder.text are non-empty.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The user that logged out: the account service has already cleared it.
        String uid = intent.getStringExtra("uid");
        PushService pushService = (PushService)LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(PushService.class.getName());
        if (pushService != null && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(BaseStringHolder.text)){
            // The null callback means the unbind result is not observed, and the log line below
            // runs right after the call rather than on completion.
            pushService.unbindPush(LauncherApplicationAgent.getInstance().getApplicationContext(), uid, BaseStringHolder.text, null);
            LoggerFactory.getTraceLogger().info("AccountLogOutBroadcastReceiver", "push sdk init success: " + BaseStringHolder.text + " " + uid);
        }
    }
}
