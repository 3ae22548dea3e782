/* Stand-in for the security SDK's native-library loader (APSE). The native library is not part of this build. */
package com.alipay.mobile.security.senative;

/**
 * Loads the security SDK's native library. The library does not exist here, so doNothing() fails
 * as a missing library does, with UnsatisfiedLinkError; the bridges then take their own path for a
 * library that did not load.
 */
public class APSE {
    public APSE(int mode) {
    }

    /** Ensures the library is loaded. */
    public void doNothing() {
        throw new UnsatisfiedLinkError("security native library not available");
    }
}
