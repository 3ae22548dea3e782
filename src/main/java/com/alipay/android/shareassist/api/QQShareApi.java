/*
 * Holds QQ share state (a shared Tencent instance and app ID, plus a per-instance context and
 * QQShare) and writes share images to a cache file. saveShareImage uses external cache storage
 * when it is mounted and internal cache otherwise. It writes the bytes to a JPEG named after the
 * current time and stores the path in shared preferences, so the next save deletes the previous
 * temporary image. releaseShare is called by the QQ result listener after every outcome.
 */
package com.alipay.android.shareassist.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileOutputStream;

public class QQShareApi {
    public static Tencent tencent;
    public static String appId = "YOUR_QQ_APP_ID";
    public Context context;
    public QQShare qqShare;

    private final int shareMode = 1;
    private final int maxCount = 5;
    private final int initialState = 0;

    /**
     * save image to cache directory and return its path, or null on failure.
     */
    public static String saveShareImage(Context context, byte[] bytes) {
        // Null or empty input returns null before any storage is touched.
        if (bytes == null || bytes.length == 0) {
            LoggerFactory.getTraceLogger().debug("share", "bytes == null || bytes.length == 0");
            return null;
        }

        FileOutputStream stream;

        try {
            File cacheDirectory = null;

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // From API level 8 on, getExternalCacheDir is used; older levels build the
                // app-specific cache path under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    cacheDirectory = context.getExternalCacheDir();
                } else {
                    String myRootPath = "/Android/data/" + context.getApplicationInfo().packageName + "/cache/";
                    File externalStorageDirectory = Environment.getExternalStorageDirectory();
                    cacheDirectory = new File(externalStorageDirectory, myRootPath);
                }
            } else {
                cacheDirectory = context.getCacheDir();
            }

            // If the chosen directory is null, this call throws and the catch below returns null.
            if (!cacheDirectory.exists()) {
                cacheDirectory.mkdirs();
            }

            // The name is the current millisecond time followed by .jpg.
            File imageFile = new File(cacheDirectory, System.currentTimeMillis() + ".jpg");
            imageFile.createNewFile();

            stream = new FileOutputStream(imageFile);
            try {
                stream.write(bytes);
            } finally {
                // Closing in finally releases the stream even when the write throws; that
                // exception then reaches the outer catch.
                stream.close();
            }

            final String path = imageFile.getAbsolutePath();

            // only the latest temporary image is kept; the previous one is deleted
            final SharedPreferences sharedPreferences = context.getSharedPreferences("share_temp_file", 0);
            // Mode 0 is private. The old path is read only after the new file has been written, so
            // a failed write leaves the previous image in place.
            final String oldPath = sharedPreferences.getString("path", null);
            if (oldPath != null) {
                final File oldFile = new File(oldPath);
                if (oldFile.exists()) {
                    oldFile.delete();
                }
            }

            // commit writes the new path synchronously before the path is returned.
            sharedPreferences.edit().putString("path", path).commit();

            return path;
        } catch (Exception ex) {
            LoggerFactory.getTraceLogger().debug("share", ex.toString());
            return null;
        }
    }

    static void releaseShare(QQShareApi api) {
        // Only clears the reference, so a second call does nothing.
        if (api.qqShare != null) {
            api.qqShare = null;
        }
    }
}
