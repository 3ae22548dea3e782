/* Stand-in for the mPaaS host's (quinox) StreamUtil. */
package com.alipay.mobile.quinox.utils;

import java.io.Closeable;

/** Stream helpers. */
public final class StreamUtil {
    private StreamUtil() {
    }

    /** Closes the stream, ignoring null and any failure. */
    public static void closeSafely(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignore) {
            // nothing to do
        }
    }
}
