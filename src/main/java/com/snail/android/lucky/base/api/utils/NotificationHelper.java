/*
 * Posts app notifications with a title, text, the app's icon and a fixed large icon. Each
 * notification has a click PendingIntent and a delete PendingIntent and is cancelled when tapped.
 * On Android O and later, the constructor registers a high-importance channel, and notify builds
 * with Notification.Builder on that channel. Below O, notify uses NotificationCompat.Builder
 * instead. Both paths post through a lazily fetched NotificationManager under the caller's id.
 */
package com.snail.android.lucky.base.api.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.R;

public class NotificationHelper extends ContextWrapper {

    public static final String TAG = "NotificationHelper";
    //消息管理器
    private NotificationManager manager;
    public static final int TYPE_NEW = 1;
    public static final int TYPE_UPDATE = -1;
    public static final String MESSAGE_KEY = "message_key";
    public static final String MESSAGE_DATA = "message_data";
    public static final String MESSAGE_TYPE = "type";
    public static final String NOTICE_ID = "noticeId";
    public static final String ACTION_CLICK = "com.snail.android.lucky.notification_clicked";
    public static final String ACTION_DEL = "com.snail.android.lucky.notification_cancelled";

    public NotificationHelper(Context context) {
        super(context);


        // On O and later a notification posts only to an existing channel. Creating the channel
        // again with the same id on each construction does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel("com.snail.android.lucky",
                    "push渠道", NotificationManager.IMPORTANCE_HIGH);
            channel.setLightColor(Color.GRAY);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getManager().createNotificationChannel(channel);
        }
    }

    /**
     * 发送通知
     *
     * @param title   通知标题
     * @param content 通知内容
     */
    public void notify(int id, String title, String content, PendingIntent intent, PendingIntent pendingIntent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the one registered in the constructor, or O and later will
            // not show the notification.
            Notification notification = new Notification.Builder(this).setContentTitle(title)
                    .setContentText(content)   //设置通知内容
                    .setWhen(System.currentTimeMillis())   //设置时间
                    .setChannelId("com.snail.android.lucky")
                    .setSmallIcon(getApplicationContext().getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.quota_icon))
                    .setContentIntent(intent)
                    .setDeleteIntent(pendingIntent)
                    .setAutoCancel(true)   //设置通知被点击一次是否取消
                    .build();
            // Posting with the id of a notification still showing replaces it instead of adding a
            // second one.
            getManager().notify(id, notification);
        } else {

            // Channels do not exist below O, so the compat builder is used without a channel id.
            Notification notification = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle(title)
                    .setContentText(content)   //设置通知内容
                    .setWhen(System.currentTimeMillis())   //设置时间
                    .setSmallIcon(getApplicationContext().getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.quota_icon))
                    .setContentIntent(intent)
                    .setDeleteIntent(pendingIntent)
                    .setAutoCancel(true)   //设置通知被点击一次是否取消
                    .build();
            getManager().notify(id, notification);
        }

        LoggerFactory.getTraceLogger().info(TAG, "msgKey:" + id);
    }

    /**
     * The manager is cached after the first fetch. On O and later the constructor has already
     * fetched it before notify runs.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }


}
