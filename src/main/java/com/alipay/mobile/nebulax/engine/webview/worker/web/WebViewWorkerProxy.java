package com.alipay.mobile.nebulax.engine.webview.worker.web;

import com.alipay.mobile.nebulax.engine.api.worker.WorkerProcessor;
import com.alipay.mobile.nebulax.engine.api.worker.WorkerProxy;

import java.util.concurrent.atomic.AtomicInteger;

/** The service worker of a web engine: an id of its own and the processor its calls go to. */
public final class WebViewWorkerProxy implements WorkerProxy {

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final String workerId = "webworker_" + NEXT_ID.incrementAndGet();

    private WorkerProcessor processor;

    @Override
    public void init(WorkerProcessor processor) {
        this.processor = processor;
    }

    @Override
    public String getWorkerId() {
        return workerId;
    }

    @Override
    public WorkerProcessor getWorkerProcessor() {
        return processor;
    }

    @Override
    public void release() {
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }
}
