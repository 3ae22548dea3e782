/*
 * Starts an Alipay OAuth login from the activity currently on top of the launcher's
 * micro-application context, and hands the outcome to the caller's callback.
 */
package com.snail.android.lucky.account.utils;

import android.app.Activity;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.sdk.app.OpenAuthTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AlipayLoginUtil {

    public static void alipayAuthLogin(OpenAuthTask.Callback authCallback) {
        // The authorization URL goes into the business parameters under the key "url", which is
        // how OpenAuthTask receives it.
        String params = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init";

        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("url", params);

        WeakReference<Activity> currentTopActivity = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity();
        OpenAuthTask aliAuthTask = new OpenAuthTask(currentTopActivity.get());
        aliAuthTask.execute("wisheep://alipayauthfinished", OpenAuthTask.BizType.AccountAuth, bizParams, authCallback, true);
    }

}
