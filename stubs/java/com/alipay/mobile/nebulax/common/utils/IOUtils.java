/* Stand-in for the NebulaX engine library: IOUtils. */
package com.alipay.mobile.nebulax.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** IOUtils. */
public class IOUtils {
    /** Reads the stream to its end as UTF-8 text and closes it; "" when it cannot be read. */
    public static String read(InputStream in) {
    try {
    return new String(readToByte(in), "UTF-8");
    } catch (IOException e) {
    return "";
    }
    }

    /** Reads the stream to its end and closes it; what was read before a failure. */
    public static byte[] readToByte(InputStream in) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    if (in == null) {
    return out.toByteArray();
    }
    try {
    byte[] buf = new byte[4096];
    int n;
    while ((n = in.read(buf)) != -1) {
    out.write(buf, 0, n);
    }
    } catch (IOException e) {
    NXLogger.w("IOUtils", "read failed", e);
    } finally {
    try {
    in.close();
    } catch (IOException ignored) {
    }
    }
    return out.toByteArray();
    }
}
