/*
 * Broadcast receiver that registers the app id with the WeChat open SDK each time it receives a
 * broadcast, logging each call and any failure.
 */
package com.snail.android.lucky.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    private static String TAG = "Snail.AppRegister";

    @Override
    public void onReceive(Context context, Intent intent) {
        LoggerFactory.getTraceLogger().debug(TAG, "AppRegister::onReceive");
        String appId = "YOUR_WECHAT_APP_ID";
        try {
            // Created without an app id; the id is passed to registerApp instead, and errors from
            // these calls are logged rather than escaping onReceive.
            IWXAPI api = WXAPIFactory.createWXAPI(context, null, false);
            api.registerApp(appId);
        } catch (Throwable error) {
            LoggerFactory.getTraceLogger().error(TAG, error);
        }
    }
}
