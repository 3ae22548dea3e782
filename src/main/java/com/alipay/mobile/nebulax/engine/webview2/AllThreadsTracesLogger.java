/*
 * Runnable that, when run, gets stack traces for all threads from H5PerformanceUtils and logs a
 * count line followed by each trace at debug level under the owning client's log tag. If the list
 * is null, nothing is logged.
 */
package com.alipay.mobile.nebulax.engine.webview2;

import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebulacore.dev.trace.H5PerformanceUtils;

import java.util.List;

final class AllThreadsTracesLogger implements Runnable {
   final  NXH5WebViewClient client;

    AllThreadsTracesLogger(NXH5WebViewClient NXH5WebViewClient) {
        client = NXH5WebViewClient;
    }

    @Override
    public void run() {
        List<String> allThreadsTraces = H5PerformanceUtils.getAllThreadsTraces();
        if (allThreadsTraces != null) {
            H5Log.d(client.logTag, "All Threads Traces: ###" + allThreadsTraces.size());
            for (String stack : allThreadsTraces) {
                H5Log.d(client.logTag, stack);
            }
        }
    }
}
