/*
 * Sets the badge count by broadcasting a badge-update intent that carries the count, the package
 * name and the launch class.
 */
package com.snail.android.lucky.badge.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

public final class GoogleBadge extends BaseBadge {

    @Override
    public final void setBadgeNum(int num) {
        // Works only on API 26 and above; on older versions the method does nothing and does not
        // even log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
                Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                intent.putExtra("badge_count", num);
                intent.putExtra("badge_count_package_name", getAppPackageName());
                intent.putExtra("badge_count_class_name", getLaunchClassName());
                context.sendBroadcast(intent);
            } catch (Throwable throwable) {
                LoggerFactory.getTraceLogger().error("GoogleBadgeImpl", "setBadgeNum num: " + num, throwable);
            }

            // Logged whether or not the broadcast threw, so this debug line alone does not show
            // success.
            LoggerFactory.getTraceLogger().debug("GoogleBadgeImpl", "setBadgeNum num: " + num);
        }
    }
}
