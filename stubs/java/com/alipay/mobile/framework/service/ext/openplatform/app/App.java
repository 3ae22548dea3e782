/* Stand-in for the mPaaS open platform: an app known to the app manager. */
package com.alipay.mobile.framework.service.ext.openplatform.app;

/** An installed app and whether users may add it to their favorites. */
public class App {
    private final String appId;
    private final boolean canCollected;

    public App(String appId, boolean canCollected) {
        this.appId = appId;
        this.canCollected = canCollected;
    }

    public String getAppId() {
        return appId;
    }

    public boolean canCollected() {
        return canCollected;
    }
}
