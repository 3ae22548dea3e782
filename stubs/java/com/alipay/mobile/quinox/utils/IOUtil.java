/* Stand-in for the mPaaS host's (quinox) IOUtil. */
package com.alipay.mobile.quinox.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** File helpers. */
public final class IOUtil {
    private IOUtil() {
    }

    /** The file's text, trimmed; null when it cannot be read. */
    public static String readStringFromFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
