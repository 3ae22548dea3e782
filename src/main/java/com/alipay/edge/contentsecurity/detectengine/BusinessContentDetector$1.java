/*
 * Runs BusinessContentDetector.execute on the given map off the caller's thread, then wakes one
 * thread waiting on the shared lock.
 */
package com.alipay.edge.contentsecurity.detectengine;

import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;

import java.util.Map;

public final class BusinessContentDetector$1 implements Runnable {
    final BusinessContentDetector detector;
    final Map map;
    final Object lock;

    public BusinessContentDetector$1(BusinessContentDetector detector, Map map,Object lock) {
        super();
        this.detector = detector;
        this.map = map;
        this.lock = lock;
    }

    @Override
    public final void run() {
        try {
            BusinessContentDetector.execute(this.map);
            // notify must be called while holding the lock's monitor, otherwise it throws
            // IllegalMonitorStateException.
            synchronized (this.lock) {
                this.lock.notify();
            }
        } catch (Exception e){
            MLog.error("content","async detect content, exception: " + e.getMessage());
        } finally {
            // The end message is logged at error level on every run.
            MLog.error("content", "async detect content end");
        }
    }
}
