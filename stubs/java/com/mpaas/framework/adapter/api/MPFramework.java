/* Stand-in for the mPaaS framework adapter MPFramework: shortcuts to the framework context. */
package com.mpaas.framework.adapter.api;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;

/** Static access to the running framework. */
public final class MPFramework {
    private MPFramework() {
    }

    public static MicroApplicationContext getMicroApplicationContext() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext();
    }

    public static Context getApplicationContext() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    public static <T> T getExternalService(String name) {
        return getMicroApplicationContext().findServiceByInterface(name);
    }
}
