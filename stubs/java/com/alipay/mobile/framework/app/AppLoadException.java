/* Stand-in for the mPaaS framework's AppLoadException: a micro-app that cannot be loaded. */
package com.alipay.mobile.framework.app;

/** Thrown when a micro-app cannot be found or created. */
public class AppLoadException extends RuntimeException {
    public AppLoadException(String message) {
        super(message);
    }
}
