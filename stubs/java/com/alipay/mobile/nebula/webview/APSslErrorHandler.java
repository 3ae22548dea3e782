/* Stand-in for the Nebula H5 container engine library: APSslErrorHandler. */
package com.alipay.mobile.nebula.webview;

/** APSslErrorHandler. */
public interface APSslErrorHandler {

    public default boolean cancel() {
        return false;
    }

    public default void proceed() {
        
    }
}
