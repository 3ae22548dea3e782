/*
 * Extracts ZIP entries from a stream or a file path into a target directory. Entries are read one
 * by one; directory entries are created with mkdirs and file entries are copied in 8 KB chunks,
 * with any missing parent folders created first. An entry name containing "..", a backslash or "%"
 * stops extraction and returns false, and so does any exception; files already written stay on
 * disk. Streams are closed in every case.
 */
package com.snail.android.lucky.base.api.utils;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压缩文件工具辅助类。
 */
public class ZipHelper {

    final static String TAG = "ZipHelper";

    /**
     * Unzip the input stream to target directory.
     */
    public static boolean unZip(InputStream inputStream, String targetPath) {
        boolean r = true;
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;
        ZipEntry zipEntry;
        String filename;
        int count;
        byte[] buffer = new byte[8 * 1024];
        try {
            zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream));
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                filename = zipEntry.getName();

                // The check returns at once; finally still closes the streams, and earlier entries
                // are not removed.
                if (filename != null && (filename.contains("..") || filename.contains("\\") || filename.contains("%"))) {
                    LoggerFactory.getTraceLogger().warn(TAG, "unsafe file!");
                    return false;
                }

                // The entry name is appended to targetPath as is, so targetPath needs a trailing
                // separator for entries to land inside it.
                File file = new File(targetPath + zipEntry.getName());

                if (zipEntry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }

                // Write the file to the disk
                fileOutputStream = new FileOutputStream(file);
                // read returns bytes of the current entry only and stops at its end, so each file
                // gets just its own data.
                while ((count = zipInputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, count);
                }
                close(fileOutputStream);
            }
        } catch (Exception e) {
            // Any failure while reading or writing is reported as false.
            r = false;
        } finally {
            close(fileOutputStream);
            if (zipInputStream != null) {
                try {
                    zipInputStream.closeEntry();
                    zipInputStream.close();
                } catch (IOException e) {
                    // ignore exception
                }
            }

        }

        return r;
    }

    /**
     * Null-tolerant close that drops IOException.
     */
    static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore when close exception.
            }
        }
    }

    /**
     * Unzip the file to target directory.
     */
    public static boolean unZip(String zipFile, String targetPath) {
        boolean r = false;
        try {
            // A missing or unopenable file gives false; the stream is closed by the overload this
            // calls.
            r = unZip(new FileInputStream(zipFile), targetPath);
        } catch (FileNotFoundException e) {
        }
        return r;
    }
}
