/*
 * Binds push to the signed-in user when a local login broadcast arrives, then reloads config. The
 * uid comes from AccountService, not from the intent, and the push key comes from
 * BaseStringHolder.text.
 */
package com.snail.android.lucky.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.base.BaseStringHolder;
import com.snail.android.lucky.base.api.config.ConfigUtil;
import com.snail.android.lucky.base.api.service.PushService;

public class AccountLoginBroadcastReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both services are looked up on every broadcast, and a missing one only skips the bind.
        AccountService accountService = (AccountService)LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(AccountService.class.getName());
        PushService pushService = (PushService)LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(PushService.class.getName());
        // The bind needs a current uid and a non-empty BaseStringHolder.text; if either is empty,
        // only the config reload below runs.
        if (accountService != null && pushService != null && !TextUtils.isEmpty(accountService.currentUid()) && !TextUtils.isEmpty(BaseStringHolder.text)){
            // Both callbacks only log; currentUid() is read again inside them, so the logged uid
            // is whoever is signed in when the callback fires.
            pushService.bindPush(LauncherApplicationAgent.getInstance().getApplicationContext(), accountService.currentUid(), BaseStringHolder.text, new PushService.Callback() {
                @Override
                public final void onSuccess() {
                    LoggerFactory.getTraceLogger().info("AccountLoginBroadcastReceiver", "push sdk init success: " + BaseStringHolder.text + " " + accountService.currentUid());
                }

                @Override
                public final void onFail() {
                    LoggerFactory.getTraceLogger().info("AccountLoginBroadcastReceiver", "push sdk init fail: " + BaseStringHolder.text + " " + accountService.currentUid());
                }
            });
        }
        //登录后加载一次config
        ConfigUtil.loadConfig();
    }
}
