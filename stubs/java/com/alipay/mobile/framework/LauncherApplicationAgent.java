/* Stand-in for the mPaaS framework's LauncherApplicationAgent: the app's hook into the host Application. */
package com.alipay.mobile.framework;

import android.app.Application;
import android.content.Context;

/** Created by the host Application from the app's metainfo; preInit and postInit run at start. */
public class LauncherApplicationAgent {
    private static LauncherApplicationAgent instance;

    private final Application application;
    private final MicroApplicationContext microApplicationContext;

    public LauncherApplicationAgent(Application application, Object appInfoBundle) {
        this.application = application;
        this.microApplicationContext = MicroApplicationContext.of(application);
        instance = this;
    }

    public static LauncherApplicationAgent getInstance() {
        return instance;
    }

    public void preInit() {
    }

    public void postInit() {
    }

    public Application getApplicationContext() {
        return application;
    }

    public Context getBaseContext() {
        return application.getBaseContext();
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }
}
