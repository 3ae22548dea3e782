/*
 * Static file helpers built on java.io that read a whole file as text or bytes, create
 * directories, delete trees depth-first, and report size and modification time. The read and
 * delete paths catch their own exceptions and signal failure with null or an MLog entry, while the
 * size, time and mkdirs helpers have no try block. getEnvironmentFile finds an Environment method
 * whose name is decoded from Base64 at run time.
 */
package com.alipay.apmobilesecuritysdk.tool.tool;

import android.os.Environment;

import com.alipay.apmobilesecuritysdk.tool.encode.Base64Encode;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class FileTool {


    /**
     * 读取文件的文本内容（按行拼接，不含换行符）
     *
     * @param dir  文件所在的目录
     * @param file 文件名
     * @return 文件不存在时返回 null
     */
    public static String readFileText(String dir, String file) {
        StringBuilder s = new StringBuilder();
        BufferedReader in = null;
        String text = null;
        try {
            File northFile = new File(dir, file);
            if (!northFile.exists()) {
                return text;
            }
            /**
             * 以 UTF-8 读取
             */
            in = new BufferedReader(new InputStreamReader(new FileInputStream(northFile), "UTF-8"));
            String thisLine;
            // Line breaks are dropped, so a file "ab\ncd" reads as "abcd" and a file holding only
            // line breaks reads as "".
            while ((thisLine = in.readLine()) != null) { // 判断最后一行不存在，为空结束循环
                s.append(thisLine);
            }
        } catch (IOException e) {
            // After a read error the text gathered so far is still returned, so the caller may get
            // a partial or empty string rather than null.
            MLog.errorWithThrowable("tool", e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Throwable e2) {
            }
        }

        text = s.toString();
        return text;
    }


    /**将整个文件读取到内存里
     *
     * @param filePath 文件路径
     * @return 失败时返回 null
     */
    public static byte[] readFileBytes(String filePath) {
        byte[] buffer = null;
        if(StringTool.isBlank(filePath)) return buffer;

        File file = new File(filePath);
        if (!file.exists()) return buffer;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Copies in 10240-byte chunks; the whole file ends up in memory, so a large file costs
            // its full size in heap.
            byte[] b = new byte[1024 * 10];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            buffer = bos.toByteArray();
        } catch (Exception e) {
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Throwable e2) {
            }
        }

        // null covers a blank path, a missing file and any Exception while reading.
        return buffer;
    }




    /**
     * 创建文件夹
     *
     * @param strDir 文件夹完整路径
     * @return 是否新建了文件夹
     */
    public static boolean mkdirsIfAbsent(String strDir) {
        File f = new File(strDir);
        if (!f.exists()) {
            // Returns false both when the path already exists, even as a plain file, and when
            // mkdirs fails.
            return f.mkdirs();
        } else {
            return false;
        }
    }


    /**
     * 递归删除文件或目录
     */
    public static void deleteRecursively(File fileOrDir) {
        try {
            if (fileOrDir != null && fileOrDir.exists()) {
                if (fileOrDir.isFile()) {
                    deleteFileEntry(fileOrDir);
                } else if (fileOrDir.isDirectory()) {
                    // Children are removed first so the directory is empty when deleteFileOnce
                    // runs; delete results are ignored, so a child that cannot be removed leaves
                    // its parent in place with no report.
                    for (File child : fileOrDir.listFiles())
                        deleteRecursively(child);
                    deleteFileOnce(fileOrDir);
                }
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable("tool", e);
        }
    }

    /**
     * Both helpers call File.delete and return its result; deleteFileEntry handles files and
     * deleteFileOnce a directory after its contents are gone.
     */
    static final boolean deleteFileEntry(File fileEntry) {
        return fileEntry.delete();
    }

    static final boolean deleteFileOnce(File fileEntry) {
        return fileEntry.delete();
    }

    /**
     * 获取文件大小
     *
     * @param filePath 文件路径
     * @return 文件不存在时返回 0
     */
    public static long getFileLength(String filePath) {
        File f = new File(filePath);
        if (f.exists()) {
            return f.length();
        }
        return 0L;
    }


    /**
     * 获取文件修改日期（秒）
     *
     * @param filePath 文件路径
     * @return 文件不存在时返回 0
     */
    public static long getFileModifiedSeconds(String filePath) {
        File f = new File(filePath);
        if (f.exists()) {
            // Milliseconds are truncated to whole seconds, e.g. 1700 ms gives 1.
            return f.lastModified() / 1000L;
        }
        return 0L;
    }


    /**
     * 通过反射调用 Environment 的无参静态方法取得 File
     *
     * @return 失败时返回 null
     */
    public static File getEnvironmentFile() {
        File sdcardDir = null;
        try {
            // The name is decoded before getMethod; a failure in lookup, invoke or the File cast
            // is logged and leaves null.
            Method method = Environment.class.getMethod(new String(Base64Encode.decode("Z2V0RXh0ZXJuYWxTdG9yYWdlRGlyZWN0b3J5")));
            sdcardDir = (File) method.invoke(null);
        } catch (Exception e) {
            MLog.errorWithThrowable("tool", e);
        }
        return sdcardDir;
    }


}
