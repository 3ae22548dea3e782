/* Stand-in for the NebulaX engine library: WorkerProxy. */
package com.alipay.mobile.nebulax.engine.api.worker;

/** WorkerProxy. */
public interface WorkerProxy {
    void init(WorkerProcessor processor);
    String getWorkerId();
    WorkerProcessor getWorkerProcessor();
    void release();
}
