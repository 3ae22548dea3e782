/*
 * Sets the badge count by building a notification whose number is the count. It then uses
 * reflection to call setMessageCount on the notification's extraNotification object.
 */
package com.snail.android.lucky.badge.launcher;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class XiaomiBadge extends BaseBadge {

    @Override
    public final void setBadgeNum(int num) {
        // Any reflection failure, such as a missing field or method on a platform without them, is
        // caught and logged.
        try {
            Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Returns early without the debug log below when no notification service is available.
            if (notificationManager == null) {
                return;
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            // The content and ticker texts embed num, so a count of 5 shows up as 5 in both, and
            // setNumber stores the same value.
            builder.setSmallIcon(context.getApplicationInfo().icon)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("几羊")
                    .setContentText("你有" + num + "条未读消息")
                    .setTicker("你有" + num + "条未读消息")
                    .setAutoCancel(true)
                    .setNumber(num);
            Notification notification = builder.build();
            // MIUI keeps the badge count on a hidden extraNotification object
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            // The count is set a second time here, this time on the extraNotification object.
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, num);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error("XiaomiBadgeImpl", "setBadgeNum num: " + num, e);
        }
        LoggerFactory.getTraceLogger().debug("XiaomiBadgeImpl", "setBadgeNum num: " + num);
    }
}
