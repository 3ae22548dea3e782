/* Stand-in for the mPaaS host's (quinox) StreamUtil. */
package com.alipay.mobile.quinox.utils;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;

/** Stream helpers. */
public final class StreamUtil {
    private StreamUtil() {
    }

    /** The stream's bytes as UTF-8 text, closing the stream; null when reading fails. */
    public static String streamToString(java.io.InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return null;
        } finally {
            closeSafely(in);
        }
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
