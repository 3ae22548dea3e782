/*
 * Sets the badge count by broadcasting a launcher intent that holds the package name, the launch
 * class and the count.
 */
package com.snail.android.lucky.badge.launcher;

import android.content.Context;
import android.content.Intent;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

public final class VivoBadge extends BaseBadge {

    @Override
    public final void setBadgeNum(int num) {
        // Any exception is logged and swallowed, so the caller gets no sign of failure.
        try {
            Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
            Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", getAppPackageName());
            intent.putExtra("className", getLaunchClassName());
            intent.putExtra("notificationNum", num);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error("VIVOBadgeImpl", "setBadgeNum num: " + num, e);
        }
        // Logged after every attempt, including failed ones.
        LoggerFactory.getTraceLogger().debug("VIVOBadgeImpl", "setBadgeNum num: " + num);
    }
}
