/*
 * Queues submitted Runnables in a shared list and starts a new worker thread from execute only
 * when no worker is recorded.
 */
package com.alipay.security.mobile.module.commonutils;

import com.alipay.android.hackbyte.ClassVerifier;

import java.util.LinkedList;

public class SingleThreadPool
{
    /**
     * FIFO queue, appended under the pool's monitor in execute.
     */
    LinkedList<Runnable> tasks;
    Thread worker;
    private static SingleThreadPool instance;
    
    static {
        SingleThreadPool.instance = new SingleThreadPool();
    }
    
    public SingleThreadPool() {
        this.worker = null;
        this.tasks = new LinkedList<Runnable>();
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }
    
    // Resets the worker so the next submitted task starts a new thread.
    static Thread clearWorker(final SingleThreadPool pool) {
        pool.worker = null;
        return null;
    }
    
    public static SingleThreadPool getInstance() {
        return SingleThreadPool.instance;
    }
    
    public final synchronized void execute(final Runnable r) {
        this.tasks.add(r);
        // While a worker is recorded, new tasks only join the queue.
        if (this.worker == null) {
            (this.worker = new Thread(new PoolWorker(this))).start();
        }
    }
}
