/* Stand-in for the Nebula H5 container engine library: WebWorker. */
package com.alipay.mobile.worker;

/** WebWorker. */
public interface WebWorker extends H5Worker {
    /** The token the worker's bridge messages start with. */
    String getBridgeToken();
}
