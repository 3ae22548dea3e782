/* Stand-in for the Nebula H5 container engine library: H5OverScrollListener. */
package com.alipay.mobile.nebula.refresh;

/** H5OverScrollListener. */
public interface H5OverScrollListener {
}
