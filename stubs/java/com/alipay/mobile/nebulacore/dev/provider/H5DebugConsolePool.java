/* Stand-in for the Nebula H5 container engine library: H5DebugConsolePool. */
package com.alipay.mobile.nebulacore.dev.provider;

import com.alipay.mobile.h5container.api.H5Page;

/** H5DebugConsolePool. */
public class H5DebugConsolePool {
    private static final H5DebugConsolePool INSTANCE = new H5DebugConsolePool();

    public static H5DebugConsolePool getInstance() {
    return INSTANCE;
    }

    /** The debug console of the page; there is no console here. */
    public Console addOrGetConsole(H5Page page) {
    return new Console();
    }

    /** A debug console. */
    public static final class Console {
    public void startup() {
    }
    }
}
