/* Stand-in for the mPaaS host's (quinox) StartupSafeguard: the start-up crash flags. */
package com.alipay.mobile.quinox.startup;

/**
 * Flags the host keeps while the app starts, to detect start-up crashes. Only the start-up crash
 * flag is read here; the two pending flags are taken and not kept.
 */
public final class StartupSafeguard {
    private static final StartupSafeguard INSTANCE = new StartupSafeguard();

    private volatile boolean startupCrash;

    public static StartupSafeguard getInstance() {
        return INSTANCE;
    }

    public void setStartupPending(boolean pending) {
    }

    public void setStartupCrash(boolean crash) {
        startupCrash = crash;
    }

    public boolean isStartupCrash() {
        return startupCrash;
    }

    public void setInternalPreparePending(boolean pending) {
    }
}
