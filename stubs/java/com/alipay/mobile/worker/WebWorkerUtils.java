/* Stand-in for the Nebula H5 container engine library: WebWorkerUtils. */
package com.alipay.mobile.worker;

/** WebWorkerUtils. */
public class WebWorkerUtils {

    public static void workerErrorLogMonitor(String p0) {
        
    }
}
