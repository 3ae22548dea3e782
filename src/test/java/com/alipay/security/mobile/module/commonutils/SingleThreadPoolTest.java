/*
 * Queues four tasks on the shared single-thread pool, the second of which throws, and checks that
 * the others still run, in the order they were queued.
 */
package com.alipay.security.mobile.module.commonutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The security module's single worker runs queued tasks in order, past a failing one. */
public class SingleThreadPoolTest {
    @Test
    public void tasksRunInOrderOnOneWorker() throws Exception {
        // Synchronized because the tasks write on the worker thread while the test reads on its
        // own.
        final List<String> done = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch finished = new CountDownLatch(1);
        SingleThreadPool pool = SingleThreadPool.getInstance();

        pool.execute(() -> done.add("a"));
        pool.execute(() -> {
            throw new IllegalStateException("task failed");
        });
        pool.execute(() -> done.add("b"));
        // Queued last, this countdown fires only after the worker has passed both add tasks and
        // the throwing one.
        pool.execute(finished::countDown);

        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("a", "b"), done);
    }
}
