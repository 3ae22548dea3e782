/* Stand-in for the mPaaS foreground/background monitor. */
package com.alipay.mobile.common.fgbg;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/** In the background while no Activity of the app is started. */
public final class FgBgMonitor {
    private static final FgBgMonitor INSTANCE = new FgBgMonitor();

    public static FgBgMonitor getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isInBackground() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext().isInBackground();
    }
}
