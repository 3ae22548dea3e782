/* Stand-in for the NebulaX engine library: ExecutorUtils. */
package com.alipay.mobile.nebulax.common.utils;

import com.alipay.mobile.nebula.util.H5Utils;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** ExecutorUtils. */
public class ExecutorUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /** Runs the task on a background thread; the type only names the queue. */
    public static void execute(String type, Runnable task) {
    POOL.execute(task);
    }

    /** Runs now on the main thread, or posts to it from another thread ({@link H5Utils#runOnMain}). */
    public static void runOnMain(Runnable task) {
    H5Utils.runOnMain(task);
    }
}
