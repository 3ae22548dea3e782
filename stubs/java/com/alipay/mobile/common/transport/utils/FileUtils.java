/* Stand-in for the mPaaS transport FileUtils. */
package com.alipay.mobile.common.transport.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** File helpers. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Copies a file over another, making the target's folder if missing; false on error. */
    public static boolean copyFile(File from, File to) {
        try {
            File parent = to.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
