/* Stand-in for the Nebula H5 container engine library: H5ApiManager. */
package com.alipay.mobile.nebula.tinypermission;

/** H5ApiManager. */
public interface H5ApiManager {
    boolean isWebWorkerSupported();
}
