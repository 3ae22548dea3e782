/* Stand-in for the mPaaS transport's gzip helper. */
package com.alipay.mobile.common.transport.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/** Gzip helpers. */
public final class GzipUtils {
    private GzipUtils() {
    }

    /** The inflated bytes of gzip data. */
    public static byte[] unGzip(byte[] data) throws IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }
}
