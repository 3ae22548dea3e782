/* Stand-in for the NebulaX engine library: ExecutorUtils. */
package com.alipay.mobile.nebulax.common.utils;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** ExecutorUtils. */
public class ExecutorUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the task on a background thread; the type only names the queue. */
    public static void execute(String type, Runnable task) {
    POOL.execute(task);
    }

    public static void runOnMain(Runnable task) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
    task.run();
    } else {
    MAIN.post(task);
    }
    }
}
