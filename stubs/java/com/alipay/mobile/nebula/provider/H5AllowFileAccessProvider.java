/* Stand-in for the Nebula H5 container engine library: H5AllowFileAccessProvider. */
package com.alipay.mobile.nebula.provider;

/** H5AllowFileAccessProvider. */
public interface H5AllowFileAccessProvider {
    boolean allowFileAccess(String url);
}
