/*
 * Turns push SDK events into app actions. handleActionReceived opens the message URL when the user
 * tapped a notification. Otherwise it builds its own notification, whose click and dismiss go to
 * NotificationBroadcastReceiver. Both paths send an ack upload carrying the URL's pushId.
 * handleActionId and handleActionThirdId store the SDK id and the vendor token in static fields,
 * and each then calls reportStoredThirdToken, which reports only when both are known, so the two
 * callbacks may arrive in either order. handleActionId also binds the current account to that id.
 */
package com.snail.android.lucky.base.service.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.aggrbillinfo.common.model.DataUploadRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.pushsdk.content.AliPushRcvService;
import com.alipay.pushsdk.data.BDataBean;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.base.BaseStringHolder;
import com.snail.android.lucky.base.api.rpc.SnailCommonRpcServiceBiz;
import com.snail.android.lucky.base.api.service.PushService;
import com.snail.android.lucky.base.api.utils.NotificationHelper;
import com.snail.android.lucky.base.receiver.NotificationBroadcastReceiver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * @description: 消息接收处理
 */
public class ReceivePushService extends AliPushRcvService {

    /**
     * 推送SDK下发的ID
     */
    public static String actionId = "";
    /**
     * Written by handleActionThirdId and kept static, so reportStoredThirdToken can still read
     * them when the SDK id arrives later.
     */
    public static String thirdToken = "";
    public static int platformType = 0;
    public NotificationHelper notificationHelper;

    /**
     * The helper is built from the launcher agent's base context because a Service's own context
     * is not yet attached while its constructor runs.
     */
    public ReceivePushService() {
        Context context = LauncherApplicationAgent.getInstance().getBaseContext();
        notificationHelper = new NotificationHelper(context);
    }

    @Override
    protected boolean useDefaultNotification(String title, String body) {
        // Returns false for every title and body; the notification for a background message is
        // built in handleActionReceived instead.
        return false;
    }

    @Override
    protected void handleActionReceived(String key, String value, boolean fromNotification) {
        // Empty or null payloads are dropped before parsing, so no notification, launch or ack
        // happens for them.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        LoggerFactory.getTraceLogger().info("ReceivePushService",
                "msgKey:" + key + " msgValue:" + value + " clicked:" + fromNotification);
        BDataBean data = BDataBean.create(value);
        // A message that came from a tap is opened directly at its URL instead of being shown
        // again.
        if (fromNotification) {
            try {
                try {
                    // 含20201119的链接需要转义#
                    if (data.getUrl().contains("20201119")) {
                        // The inner try keeps a null URL or other failure here from skipping the
                        // launch. For example ".../www/index.html#/a" becomes
                        // ".../www/index.html%23/a", so Uri.parse keeps that part in the path
                        // rather than the fragment.
                        data.setUrl(data.getUrl().replace("/www/index.html#", "/www/index.html%23"));
                    }
                } catch (Throwable ignored) {
                } // 不影响正常业务流程
                Uri uri = Uri.parse(data.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is required because startActivity is called from a Service, not from an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                intent.putExtra("data", data.getParams());//自定义数据
                startActivity(intent); // 自动跳转到参数中指定的界面
                // The ack goes out only after startActivity returns; if parsing or launching
                // throws, the catch just logs it and no ack is sent on this path.
                sendAck(data);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().info("ReceivePushService", "parse notice error:" + e.getMessage());
            }
        } else {
            // The notification needs the helper, a parsed bean and a key; if any is missing
            // nothing is shown, but the ack below is still sent.
            if (notificationHelper != null && data != null && key != null) {
                // Equal keys give equal ids, so messages with the same key share one notification
                // id, which is also handed to the receiver as noticeId.
                int noticeId = key.hashCode();
                // Both PendingIntents share this random request code and differ only by action,
                // which keeps them distinct from each other; the random value keeps them from
                // matching an earlier message's intents.
                int requestCode = (new Random()).nextInt();
                Intent clickedIntent = new Intent(this, NotificationBroadcastReceiver.class);
                clickedIntent.setAction("com.snail.android.lucky.notification_clicked");
                clickedIntent.putExtra("message_data", value);
                clickedIntent.putExtra("message_key", key);
                clickedIntent.putExtra("type", 1);
                clickedIntent.putExtra("noticeId", noticeId);
                // FLAG_ONE_SHOT lets each PendingIntent fire only once.
                PendingIntent pendingIntentClick = PendingIntent.getBroadcast(this, requestCode, clickedIntent, PendingIntent.FLAG_ONE_SHOT);
                Intent dismissedIntent = new Intent(this, NotificationBroadcastReceiver.class);
                dismissedIntent.setAction("com.snail.android.lucky.notification_cancelled");
                dismissedIntent.putExtra("message_data", value);
                dismissedIntent.putExtra("message_key", key);
                dismissedIntent.putExtra("type", 1);
                dismissedIntent.putExtra("noticeId", noticeId);
                PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(this, requestCode, dismissedIntent, PendingIntent.FLAG_ONE_SHOT);
                notificationHelper.notify(noticeId, data.getTitle(), data.getContent(), pendingIntentClick, pendingIntentCancel);
                LoggerFactory.getTraceLogger().info("ReceivePushService", "pendingIntentClick: " + pendingIntentClick);
            }
            // Every non-empty message on this path is acked, whether or not a notification was
            // shown.
            sendAck(data);
        }
    }

    private static void sendAck(BDataBean data) {
        // 需要上报消息ID"pushId"到后端
        try {
            String pushId = "";
            if (!TextUtils.isEmpty(data.getUrl())) {
                Uri uri = Uri.parse(data.getUrl());
                pushId = uri.getQueryParameter("pushId");
            }
            Map<String, String> property = new HashMap<String, String>();
            if (!TextUtils.isEmpty(pushId)) {
                property.put("pushId", pushId);
            }
            DataUploadRequest request = new DataUploadRequest();
            request.action = "ack";
            request.page = "push";
            SnailCommonRpcServiceBiz snailCommonRpcServiceBiz = new SnailCommonRpcServiceBiz();
            snailCommonRpcServiceBiz.doDataUploadRequest(request, property, null);
        } catch (Throwable throwable) {
        }
    }

    @Override
    protected void handleActionId(String actionId) {
        // Kept static so that reportStoredThirdToken can use it; it is also copied into
        // BaseStringHolder.text.
        ReceivePushService.actionId = actionId;
        LoggerFactory.getTraceLogger().info("ReceivePushService", "push sdk handleActionId: " + actionId);
        BaseStringHolder.text = actionId;
        AccountService accountService = (AccountService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(AccountService.class.getName());
        PushService pushService = (PushService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(PushService.class.getName());
        // Binding needs both services, a logged-in uid and a non-empty id. The SDK id is passed as
        // the pushToken argument, and the callback is null, so the outcome is not observed here.
        if (null != accountService && null != pushService
                && !TextUtils.isEmpty(accountService.currentUid())
                && !TextUtils.isEmpty(actionId)) {
            pushService.bindPush(LauncherApplicationAgent.getInstance().getApplicationContext(),
                    accountService.currentUid(), actionId, null);
            LoggerFactory.getTraceLogger().info("ReceivePushService", "push sdk init success: " + actionId + " " + accountService.currentUid());
        }
        // Runs whether or not the bind happened, so a token that came earlier through
        // handleActionThirdId is reported now that the id is known.
        reportStoredThirdToken();
    }

    @Override
    protected void handleActionThirdId(String thirdActionId, int platform) {
        LoggerFactory.getTraceLogger().
                info("ReceivePushService", "handleActionThirdId thirdToken: " + thirdActionId + "    platformType: " + platform);
        // Token and platform are stored together before the report attempt, so a non-empty
        // thirdToken always comes with the platformType from the same callback.
        thirdToken = thirdActionId;
        platformType = platform;
        reportStoredThirdToken();
    }

    /**
     * Reports only when PushService is registered and both actionId and thirdToken are non-empty.
     * Each handler call that finds both present reports again, so repeated callbacks repeat the
     * report.
     */
    private static void reportStoredThirdToken() {
        PushService pushService = (PushService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(PushService.class.getName());
        if (null != pushService && !TextUtils.isEmpty(actionId)) {
            if (!TextUtils.isEmpty(thirdToken)) {
                pushService.reportThirdToken(LauncherApplicationAgent.getInstance().getApplicationContext(), actionId, platformType, thirdToken);
            }
        }
    }
}
