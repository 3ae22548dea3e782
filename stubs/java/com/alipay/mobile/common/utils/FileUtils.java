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
            in.transferTo(out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
