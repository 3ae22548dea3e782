/*
 * Base for the vendor badge writers: each subclass sets the count, and the shared helpers read
 * this app's package name and the class of its launch activity from the application context.
 */
package com.snail.android.lucky.badge.launcher;

import android.content.Context;
import android.content.Intent;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public abstract class BaseBadge {

    public abstract void setBadgeNum(int num);

    protected static String getAppPackageName() {
        return LauncherApplicationAgent.getInstance().getApplicationContext().getPackageName();
    }

    /**
     * Returns an empty string when the package has no launch intent or that intent has no
     * component.
     */
    protected static String getLaunchClassName() {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        String programName = context.getPackageName();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(programName);
        String launchClassName = "";
        if (launchIntent != null && launchIntent.getComponent() != null) {
            launchClassName = launchIntent.getComponent().getClassName();
        }
        return launchClassName;
    }
}
