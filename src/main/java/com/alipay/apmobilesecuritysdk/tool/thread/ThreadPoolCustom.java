package com.alipay.apmobilesecuritysdk.tool.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's own single background thread, for work that must not wait behind the framework's pools.
 * Tasks run one after another; the thread ends when idle for a minute.
 */
public class ThreadPoolCustom {

    private static final ThreadPoolCustom INSTANCE = new ThreadPoolCustom();

    private final ExecutorService executor;

    private ThreadPoolCustom() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "apse-custom");
                        t.setDaemon(true);
                        return t;
                    }
                });
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public static ThreadPoolCustom getInstance() {
        return INSTANCE;
    }

    /** Queues the task. */
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
