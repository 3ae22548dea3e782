/* Stand-in for the mPaaS framework's TaskScheduleService: thread pools by kind of work. */
package com.alipay.mobile.framework.service.common;

import com.alipay.mobile.framework.service.ext.ExternalService;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/** One pool per schedule type. */
public class TaskScheduleService extends ExternalService {
    /** Kinds of background work. */
    public enum ScheduleType {
        URGENT_DISPLAY, URGENT, NORMAL, IO, RPC, SYNC, MMS_HTTP, MMS_DJANGO, ORDERED
    }

    private final Map<ScheduleType, ThreadPoolExecutor> executors = new EnumMap<>(ScheduleType.class);
    private ScheduledExecutorService scheduled;

    public synchronized ThreadPoolExecutor acquireExecutor(ScheduleType type) {
        ThreadPoolExecutor executor = executors.get(type);
        if (executor == null) {
            executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(type == ScheduleType.ORDERED ? 1 : 4);
            executors.put(type, executor);
        }
        return executor;
    }

    /** Runs the task on a pool thread; name says what the task is (for logs). */
    public void parallelExecute(Runnable runnable, String name) {
        acquireExecutor(ScheduleType.NORMAL).execute(runnable);
    }

    private OrderedExecutor orderedExecutor;

    /** The executor that runs tasks of one queue name in order. */
    public synchronized OrderedExecutor acquireOrderedExecutor() {
        if (orderedExecutor == null) {
            orderedExecutor = new OrderedExecutor();
        }
        return orderedExecutor;
    }

    /** Runs the tasks submitted under one name one after another, in submission order. */
    public static class OrderedExecutor {
        private final Map<String, java.util.concurrent.ExecutorService> queues = new java.util.HashMap<>();

        public synchronized java.util.concurrent.Future<?> submit(String name, Runnable runnable) {
            java.util.concurrent.ExecutorService queue = queues.get(name);
            if (queue == null) {
                queue = Executors.newSingleThreadExecutor();
                queues.put(name, queue);
            }
            return queue.submit(runnable);
        }
    }

    public synchronized ScheduledExecutorService acquireScheduledExecutor() {
        if (scheduled == null) {
            scheduled = Executors.newScheduledThreadPool(2);
        }
        return scheduled;
    }

    @Override
    protected void onCreate(android.os.Bundle bundle) {
    }

    @Override
    protected void onDestroy(android.os.Bundle bundle) {
    }
}
