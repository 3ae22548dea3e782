/* Stand-in for the Nebula H5 container engine library: H5PreConnectProvider. */
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.h5container.api.H5Page;

/** H5PreConnectProvider. */
public interface H5PreConnectProvider {

    public default void clearPreRequest(H5Page p0) {
        
    }
}
