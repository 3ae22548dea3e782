/* Stand-in for the Nebula H5 container engine library: H5NetworkSuScheduler. */
package com.alipay.mobile.nebula.networksupervisor;

/** H5NetworkSuScheduler. */
public class H5NetworkSuScheduler {
    private static final H5NetworkSuScheduler INSTANCE = new H5NetworkSuScheduler();

    public static H5NetworkSuScheduler getInstance() {
    return INSTANCE;
    }

    /** Runs the queued network checks; none are queued here. */
    public void exec() {
    }
}
