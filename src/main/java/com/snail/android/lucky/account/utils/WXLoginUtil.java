/*
 * Wraps WeChat login in three steps: it detects the WeChat app, registers the app id with the
 * WeChat SDK, and sends an authorization request. registerApp must run before wechatAuthLogin
 * because it creates the shared static wxApi. Without it, the login call only logs a debug line
 * and registers no callback. The login result reaches the caller through the callback stored on
 * WXEntryActivity.
 */
package com.snail.android.lucky.account.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXLoginUtil {

    private static String logTag = "Snail.AppRegister";
    public static final boolean IS_USE_WECHAT_LOGIN = true;//是否使用wx的登录方式

    private static IWXAPI wxApi;

    public static boolean isWxAppInstalled(Context context) {
        boolean suc = false;
        try {
            // Any lookup failure is caught and logged, including the package being absent, so the
            // method returns false instead of throwing.
            if (context.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES) != null) {
                suc = true;
            }
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(logTag, t);
        }
        return suc;
    }

    public static void registerApp(Context context) {

        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");

        // Registers the app id again each time WeChat broadcasts its refresh action.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                wxApi.registerApp("YOUR_WX_APP_ID");
            }
        };

        context.registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public static void wechatAuthLogin(WXEntryActivity.IWXAuthLoginCallback authLoginCallback) {
        if (wxApi == null) {
            LoggerFactory.getTraceLogger().debug(logTag, "WXLoginUtil::wechatAuthLogin");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            wxApi.sendReq(req);
            WXEntryActivity.registerAuthCallback(authLoginCallback);
        }
    }
}
