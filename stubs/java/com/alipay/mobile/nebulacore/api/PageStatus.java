/* Stand-in for the Nebula H5 container engine library: PageStatus. */
package com.alipay.mobile.nebulacore.api;

/** PageStatus. */
public enum PageStatus {
    ERROR, FINISHED, LOADING
}
