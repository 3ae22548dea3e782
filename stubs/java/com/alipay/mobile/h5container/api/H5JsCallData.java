/* Stand-in for the Nebula H5 container engine library: H5JsCallData. */
package com.alipay.mobile.h5container.api;

/** H5JsCallData. */
public class H5JsCallData {
    private long elapse;

    public void setElapse(long p0) {
        this.elapse = p0;
    }
}
