/* Stand-in for the mPaaS common FileUtils. */
package com.alipay.mobile.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** File helpers. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Writes the stream to the file; false on error. */
    public static boolean copyToFile(InputStream in, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
