package com.alipay.xmedia.apmutils.cache;

import android.text.TextUtils;

import java.io.File;

/** A cache file of the xmedia modules, made from its full path. */
public class BaseFile extends File {
    private static final long serialVersionUID = 1L;

    public BaseFile(String path) {
        super(path);
    }

    /**
     * A sub path written between separators, ready to join a folder and a file name: null or ""
     * gives "/", "a/b" gives "/a/b/".
     */
    protected static String formatPath(String subPath) {
        if (TextUtils.isEmpty(subPath)) {
            return File.separator;
        }
        String path = subPath;
        if (!path.startsWith(File.separator)) {
            path = File.separator + path;
        }
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        return path;
    }
}
