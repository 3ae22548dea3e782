package com.snail.android.lucky.account.utils;

import android.app.Activity;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.sdk.app.b;
import com.alipay.sdk.h.a;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AlipayLoginUtil {

    /**
     * Must run while an activity is on top; WeakReference.get() returns null once that activity
     * has been collected, and the null is passed on unchecked.
     */
    public static void alipayAuthLogin(b.b_2 authCallback) {
        String params = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init";

        Map<String, String> bizParams = new HashMap<>();
        // String.valueOf on this HashMap gives "{url=...}", and that text becomes the second
        // argument below.
        bizParams.put("url", params);

        WeakReference<Activity> currentTopActivity = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity();
        b aliAuthTask = new b(currentTopActivity.get());
        b.a bizType = b.a.AccountAuth;

        final a extInfo = new a(aliAuthTask.a_4,
                String.valueOf(bizParams),
                "oa-" + bizType);

        aliAuthTask.b_3 = authCallback;
        // Only a true result leads to the follow-up call with the same extInfo.
        boolean shouldIntercept = aliAuthTask.a(extInfo, "wisheep://alipayauthfinished", bizType, bizParams);
        if (shouldIntercept) {
            com.alipay.sdk.app.a.a.b(aliAuthTask.a_4, extInfo, "", extInfo.d_3);
        }
    }

}
