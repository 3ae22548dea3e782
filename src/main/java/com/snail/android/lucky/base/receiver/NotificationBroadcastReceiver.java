/*
 * Handles clicks and dismissals of push notifications. On a click it removes the notification,
 * opens the URL carried in message_data (asking the user to log in first for some target apps) and
 * reports the message as read. On a dismissal it only logs.
 */
package com.snail.android.lucky.base.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.pushsdk.data.BDataBean;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.base.api.rpc.SnailCommonRpcServiceBiz;
import com.snail.android.lucky.base.api.schema.SchemaHelper;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;

import java.util.HashMap;
import java.util.Map;

public class NotificationBroadcastReceiver extends BroadcastReceiver
{
    /**
     * URLs with this prefix go through the app-id login check; any other URL is opened as it is.
     */
    public static String schemePrefix = "wisheep://";
    public static String TAG = "NotificationBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        // -1 stands for "no noticeId extra", and in that case no notification is cancelled.
        int noticeId = intent.getIntExtra("noticeId", -1);
        if (noticeId != -1) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancel(noticeId);
            }
        }

        final String messageKey = intent.getStringExtra("message_key");
        final String messageData = intent.getStringExtra("message_data");
        if ("com.snail.android.lucky.notification_clicked".equals(action)) {
            LoggerFactory.getTraceLogger().info(TAG, "NotificationBroadcastReceiver CLICK :" + messageData + " key:" + messageKey);
            //收到透传消息后，执行message中的schema字段
            BDataBean msgBean = BDataBean.create(messageData);
            final Uri uri;
            // These start empty, so a message without a URL skips both navigation and the read
            // report.
            String messageId = "";
            String pushId = "";
            if (!TextUtils.isEmpty(msgBean.getUrl())) {
                uri = Uri.parse(msgBean.getUrl());
                // getQueryParameter returns null for a missing parameter, and TextUtils.isEmpty
                // treats null as empty below.
                messageId = uri.getQueryParameter("messageId");
                pushId = uri.getQueryParameter("pushId");
                if (msgBean.getUrl().startsWith(schemePrefix)) {
                    SchemaHelper schemaHelper = new SchemaHelper();
                    String appId = schemaHelper.getTargetAppId(uri);
                    boolean jumpContinue = true;
                    // For app ids that need login, the URI opens at once when isLogin returns
                    // true; otherwise it opens only from onLoginSuccess, and cancelling opens
                    // nothing.
                    if (SchemaHelper.NEED_LOGIN_FROM_PUSH_LIST.contains(appId)) {
                        SnailBaseHelper baseHelper = new SnailBaseHelper();
                        boolean isLogin = baseHelper.isLogin(true, new AccountService.LoginCallback() {
                            @Override
                            public void onLoginSuccess(SnailUserInfo userInfo, String authCode) {
                                openUri(context, uri);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        if (isLogin) {
                            openUri(context, uri);
                        }
                    } else {
                        // jumpContinue stays true only on the login branch, so the check below
                        // opens the URI directly only for app ids outside the login list.
                        jumpContinue = false;
                    }
                    if (!jumpContinue) {
                        openUri(context, uri);
                    }
                } else {
                    openUri(context, uri);
                }
            }
            // Reports as read when either id is present; if only messageId exists, String.valueOf
            // turns the null pushId into the text "null".
            if (!TextUtils.isEmpty(messageId) || !TextUtils.isEmpty(pushId)) {
                Map<String, String> map = new HashMap<>();
                map.put("pushId", String.valueOf(pushId));
                SnailCommonRpcServiceBiz rpcBiz = new SnailCommonRpcServiceBiz();
                rpcBiz.markNoticeAsRead(messageId, map, null);
            }
        } else if ("com.snail.android.lucky.notification_cancelled".equals(action)) {
            // A dismissed notification is only logged.
            LoggerFactory.getTraceLogger().info(TAG, "NotificationBroadcastReceiver  CLEAR :" + messageData + " key:" + messageKey);
        }
    }

    /**
     * Opens the URI with any activity that handles ACTION_VIEW for it.
     */
    static void openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The receiver's context is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from such a context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
