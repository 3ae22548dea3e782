/* Stand-in for the Nebula H5 container: stream helpers. */
package com.alipay.mobile.nebula.util;

import java.io.Closeable;
import java.io.IOException;

/** Stream helpers; buffers are plain new arrays here. */
public class H5IOUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static byte[] getBuf(int size) {
        return new byte[size];
    }

    /** Gives a buffer back; nothing is pooled here. */
    public static void returnBuf(byte[] buf) {
    }
}
