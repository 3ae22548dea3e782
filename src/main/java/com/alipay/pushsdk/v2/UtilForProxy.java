/*
 * Turns third-party push events into intents addressed to the app's own package and starts a
 * service with each through OreoServiceUnlimited. Each action string is the package name plus a
 * fixed suffix. The package name is also set as the intent's target package and added as a
 * category.
 */
package com.alipay.pushsdk.v2;

import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.content.OreoServiceUnlimited;
import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.util.log.LogUtil;

public class UtilForProxy {
    public static void notifyTokenSuccess(Context paramContext, String paramString, PushOsType paramPushOsType) {
        String str1 = paramContext.getPackageName();
        // For example, package "com.example.app" gives the action
        // "com.example.app.push.action.REGISTRATION_ID".
        String str2 = str1 + ".push.action.REGISTRATION_ID";
        Intent intent = new Intent(str2);
        intent.setPackage(str1);
        intent.putExtra("push_thirdpartytoken", paramString);
        // Stores the channel as PushOsType.value() next to the token, under push_thirdchannel.
        intent.putExtra("push_thirdchannel", paramPushOsType.value());
        intent.addCategory(str1);
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(paramString).append(" register id delivered to service ").append(paramString);
        LogUtil.d(localStringBuilder.toString());
        OreoServiceUnlimited.startService(paramContext, intent);
    }

    public static void notifyTokenRegistrationFailure(Context paramContext, PushOsType paramPushOsType) {
    }

    public static void notifyProxyMessage(Context paramContext, NotifierInfo paramNotifierInfo, boolean paramBoolean) {
        String str1 = paramContext.getPackageName();
        String str2 = str1 + ".push.action.MESSAGE_RECEIVED";
        Intent localIntent = new Intent();
        localIntent.setAction(str2);
        localIntent.setPackage(str1);
        localIntent.addCategory(str1);
        // The message key and data come straight from the NotifierInfo getters; the boolean
        // argument is stored under push_tag_clicked.
        localIntent.putExtra("push_msgkey", paramNotifierInfo.getMsgKey());
        localIntent.putExtra("push_msgdata", paramNotifierInfo.getMsgData());
        localIntent.putExtra("push_tag_clicked", paramBoolean);
        OreoServiceUnlimited.startService(paramContext, localIntent);
    }
}
