/*
 * Checks a file against an expected MD5 by streaming it through a MessageDigest in 8 KB blocks,
 * turning the 16-byte digest into 32 lowercase hex digits, and comparing case-insensitively.
 */
package com.snail.android.lucky.base.api.utils;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件 MD5 校验
 */
public class Md5Utils {
    private static final String TAG = "Md5Utils";

    /**
     * @return 文件存在且 MD5（十六进制，不区分大小写）与 md5 相同
     */
    public static boolean checkFileInMd5(String md5, File file) {
        // A missing argument, a directory or a file that does not exist gives false without
        // opening anything.
        if (md5 == null || file == null || !file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte gives two hex digits, for example 0x0a gives "0a".
                hex.append(String.format("%02x", b));
            }
            return md5.equalsIgnoreCase(hex.toString());
        } catch (IOException | NoSuchAlgorithmException e) {
            // Read and digest errors are logged and count as a mismatch.
            LoggerFactory.getTraceLogger().warn(TAG, e);
            return false;
        }
    }
}
