/* Stand-in for the Nebula H5 container: file helpers. */
package com.alipay.mobile.nebula.util;

import java.io.File;

/** File helpers. */
public class H5FileUtil {

    /** Whether a file or folder is at the path. */
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
