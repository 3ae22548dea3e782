/* Stand-in for the Nebula H5 container engine library: H5Worker. */
package com.alipay.mobile.worker;

/** H5Worker. */
public interface H5Worker {
    /** Tells the worker the JS bridge is ready. */
    void onAlipayJSBridgeReady();
    /** Posts a message to the worker's script. */
    void sendMessageToWorker(String origin, String target, String message);
}
