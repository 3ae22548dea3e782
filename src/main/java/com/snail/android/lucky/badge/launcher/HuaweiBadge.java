/*
 * Sets the badge count by calling a launcher content provider with a bundle that holds the package
 * name, the launch class and the count.
 */
package com.snail.android.lucky.badge.launcher;

import android.net.Uri;
import android.os.Bundle;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

public final class HuaweiBadge extends BaseBadge {

    /**
     * Cleared after the first failing call, after which this instance never tries again;
     * LauncherBadgeManager keeps a single instance, so this lasts for the process.
     */
    boolean supported = true;

    @Override
    public final void setBadgeNum(int num) {
        if (supported) {
            try {
                Bundle localBundle = new Bundle();
                localBundle.putString("package", getAppPackageName());
                localBundle.putString("class", getLaunchClassName());
                localBundle.putInt("badgenumber", num);
                LauncherApplicationAgent.getInstance().getApplicationContext().getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, localBundle);
            } catch (Exception localException) {
                LoggerFactory.getTraceLogger().error("HuaweiBadgeImpl", "setBadgeNum", localException);
                supported = false;
            }
        }

        // Runs even when the call was skipped, and records whether the provider is still treated
        // as supported.
        LoggerFactory.getTraceLogger().debug("HuaweiBadgeImpl", "setBadgeNum isSupportedBade: " + supported + ", num: " + num);
    }

}
