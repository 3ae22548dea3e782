/* Stand-in for the mPaaS framework's LauncherActivityAgent: the app's hook into the host's launcher Activity. */
package com.alipay.mobile.framework;

import android.app.Activity;

/** Created by the host's launcher Activity from the app's metainfo. */
public class LauncherActivityAgent {
    public void preInit(Activity activity) {
    }

    public void postInit(Activity activity) {
    }
}
