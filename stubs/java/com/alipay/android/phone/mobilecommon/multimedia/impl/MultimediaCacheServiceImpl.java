/* Stand-in for the multimedia service (mPaaS): a media cache folder. */
package com.alipay.android.phone.mobilecommon.multimedia.impl;

import android.content.Context;
import android.os.Bundle;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaCacheService;
import com.alipay.android.phone.mobilecommon.multimedia.api.cache.APCacheDeleteCallback;
import com.alipay.android.phone.mobilecommon.multimedia.api.cache.APCacheParams;
import com.alipay.android.phone.mobilecommon.multimedia.api.cache.APCacheQueryCallback;
import com.alipay.android.phone.mobilecommon.multimedia.api.cache.APCacheResult;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cache is the folder &lt;cache dir&gt;/multimedia. A query reports its total size in bytes
 * under the type "multimedia"; a delete removes its files (all, or those older than
 * params.oldInterval ms). Callbacks run on the calling thread.
 */
public class MultimediaCacheServiceImpl extends MultimediaCacheService {
    public static final String CACHE_DIR_NAME = "multimedia";
    public static final String CACHE_TYPE = "multimedia";
    private final Context context;

    /** Uses the application context of the framework. */
    public MultimediaCacheServiceImpl() {
        this(null);
    }

    public MultimediaCacheServiceImpl(Context context) {
        this.context = context;
    }

    /** The cache folder (created if missing). */
    public File getCacheDir() {
        Context c = context != null ? context : LauncherApplicationAgent.getInstance().getApplicationContext();
        File dir = new File(c.getCacheDir(), CACHE_DIR_NAME);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    @Override
    public void queryCacheInfos(APCacheParams params, APCacheQueryCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStartQuery();
        try {
            long total = 0;
            for (File f : listFiles(getCacheDir())) {
                total += f.length();
            }
            callback.onQueryProgress(100);
            APCacheResult result = new APCacheResult();
            result.totalFileSize = total;
            Map<String, APCacheResult> map = new HashMap<>();
            map.put(CACHE_TYPE, result);
            callback.onQueryFinish(map);
        } catch (Throwable t) {
            callback.onQueryError(String.valueOf(t));
        }
    }

    @Override
    public void deleteCache(APCacheParams params, APCacheDeleteCallback callback) {
        try {
            File dir = getCacheDir();
            long interval = params != null ? params.oldInterval : -1;
            long cutoff = interval > 0 ? System.currentTimeMillis() - interval : Long.MAX_VALUE;
            List<File> files = listFiles(dir);
            long totalSize = 0;
            for (File f : files) {
                totalSize += f.length();
            }
            if (callback != null) {
                callback.onStart(files.size(), totalSize);
            }
            int deleted = 0;
            long deletedSize = 0;
            for (File f : files) {
                if (interval <= 0 || f.lastModified() < cutoff) {
                    long size = f.length();
                    if (f.delete()) {
                        deleted++;
                        deletedSize += size;
                        if (callback != null) {
                            callback.onProgress(deleted, files.size(), deletedSize, totalSize);
                        }
                    }
                }
            }
            removeEmptyDirs(dir, dir);
            if (callback != null) {
                callback.onFinish(deleted, files.size(), deletedSize, totalSize);
            }
        } catch (Throwable t) {
            if (callback != null) {
                callback.onError(String.valueOf(t), new Bundle());
            }
        }
    }

    private static List<File> listFiles(File dir) {
        List<File> out = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File f : children) {
                if (f.isDirectory()) {
                    out.addAll(listFiles(f));
                } else {
                    out.add(f);
                }
            }
        }
        return out;
    }

    private static void removeEmptyDirs(File dir, File root) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File f : children) {
                if (f.isDirectory()) {
                    removeEmptyDirs(f, root);
                }
            }
        }
        String[] left = dir.list();
        if (dir != root && (left == null || left.length == 0)) {
            dir.delete();
        }
    }
}
