package com.alipay.security.mobile.module.commonutils;

/**
 * The worker thread body of a SingleThreadPool: runs the queued tasks in order until the queue is
 * empty, then clears the pool's worker so the next task starts a new thread. A failing task does
 * not stop the others.
 */
final class PoolWorker implements Runnable {
    private final SingleThreadPool pool;

    PoolWorker(SingleThreadPool pool) {
        this.pool = pool;
    }

    @Override
    public void run() {
        while (true) {
            Runnable task;
            synchronized (pool) {
                task = pool.tasks.poll();
                if (task == null) {
                    SingleThreadPool.clearWorker(pool);
                    return;
                }
            }
            try {
                task.run();
            } catch (Throwable ignored) {
            }
        }
    }
}
