/* Stand-in for the mPaaS framework's MicroApplication: one micro-app, known by its id. */
package com.alipay.mobile.framework.app;

import android.os.Bundle;

import com.alipay.mobile.framework.MicroApplicationContext;

/** A micro-app the framework creates, starts and restarts; the app may destroy itself. */
public abstract class MicroApplication {
    private MicroApplicationContext context;
    private String appId;
    private String sourceId;

    /** Framework only: binds the app to its context and id. */
    public final void attach(MicroApplicationContext context, String appId, String sourceId) {
        this.context = context;
        this.appId = appId;
        this.sourceId = sourceId;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getSourceId() {
        return sourceId;
    }

    /** Framework only. */
    public abstract void create(Bundle params);

    /** Framework only. */
    public abstract void start();

    /** Framework only. */
    public abstract void restart(Bundle params);

    /** Ends the app; only the app itself calls it here. */
    public abstract void destroy(Bundle params);
}
