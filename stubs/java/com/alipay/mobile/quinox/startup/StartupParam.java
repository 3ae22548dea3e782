/* Stand-in for the mPaaS host's (quinox) StartupParam: where this start came from. */
package com.alipay.mobile.quinox.startup;

/** The launch source of this process's start. */
public final class StartupParam {
    private static final StartupParam INSTANCE = new StartupParam();

    private volatile String launchSourceClass;
    private volatile String launchSourceUri;

    public static StartupParam getInstance() {
        return INSTANCE;
    }

    public String getLaunchSourceClass() {
        return launchSourceClass;
    }

    public void setLaunchSourceClass(String launchSourceClass) {
        this.launchSourceClass = launchSourceClass;
    }

    public String getLaunchSourceUri() {
        return launchSourceUri;
    }

    public void setLaunchSourceUri(String launchSourceUri) {
        this.launchSourceUri = launchSourceUri;
    }
}
