/* Stand-in for the Nebula H5 container engine library: H5ThreadPoolFactory. */
package com.alipay.mobile.nebula.wallet;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

/** H5ThreadPoolFactory. */
public class H5ThreadPoolFactory {
    /** Makes one named thread. */
    public static class H5SingleThreadFactory implements ThreadFactory {
    private final String name;

    public H5SingleThreadFactory(String name) {
    this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
    return new Thread(r, name);
    }
    }

    /** Drops the oldest waiting task when the queue is full. */
    public static class DiscardOldestPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {
    }
}
