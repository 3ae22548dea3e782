/* Stand-in for the mPaaS host's (quinox) StartupSafeguard: the start-up crash flags. */
package com.alipay.mobile.quinox.startup;

/** Flags the host keeps while the app starts, to detect start-up crashes. */
public final class StartupSafeguard {
    private static final StartupSafeguard INSTANCE = new StartupSafeguard();

    private volatile boolean startupPending;
    private volatile boolean startupCrash;
    private volatile boolean internalPreparePending;

    public static StartupSafeguard getInstance() {
        return INSTANCE;
    }

    public void setStartupPending(boolean pending) {
        startupPending = pending;
    }

    public boolean isStartupPending() {
        return startupPending;
    }

    public void setStartupCrash(boolean crash) {
        startupCrash = crash;
    }

    public boolean isStartupCrash() {
        return startupCrash;
    }

    public void setInternalPreparePending(boolean pending) {
        internalPreparePending = pending;
    }

    public boolean isInternalPreparePending() {
        return internalPreparePending;
    }
}
