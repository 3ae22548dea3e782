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

    public BundleContext getBundleContext() {
        return new BundleContext(application);
    }

    /** The resource bundles: the host adds every bundle to the app's AssetManager, so one Resources serves all. */
    public static final class BundleContext {
        private final Application application;

        BundleContext(Application application) {
            this.application = application;
        }

        public android.content.res.Resources getResourcesByBundle(String bundleName) {
            return application.getResources();
        }
    }

    /**
     * Observers told (with Boolean.TRUE / FALSE, on the main thread) when the main thread starts
     * and stops waiting for the framework's init. The host here never makes the main thread wait,
     * so they are never told and not kept.
     */
    public static void addWaitInitObserver(java.util.Observer observer) {
    }
}
