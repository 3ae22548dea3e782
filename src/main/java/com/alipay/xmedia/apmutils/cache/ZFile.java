/*
 * Describes a file under the app's internal files directory, at files dir, then dirName, then an
 * optional subPath, then the file name. The path is built once, before the BaseFile constructor
 * runs. Building it also creates the parent directories, so construction touches the file system.
 */
package com.alipay.xmedia.apmutils.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class ZFile extends BaseFile {

    private static final long serialVersionUID = -6052946196402763362L;

    /**
     * 在内存中创建文件描述对象，文件的绝对路径为：
     * <p/>
     * {@link Context#getFilesDir()}/${dirName}/${subPath}(如果subPath不为null)/${fileName}。
     * <p/>
     * 如果subPath中间的父目录不存在，会在创建对象的时候同时也创建目录。
     * 
     * @param context  应用上下文对象
     * @param dirName  Files目录中的子目录名称
     * @param fileName 文件名
     * @param subPath  相对dirName的子路径
     */
    public ZFile(Context context, String dirName, String fileName, String subPath) {
        super(buildPath(context, dirName, fileName, subPath));
    }

    /**
     * 在内存中创建文件描述对象，文件的绝对路径为 {@link Context#getFilesDir()}/${dirName}/fileName。
     * 
     * @param context  应用上下文对象
     * @param dirName  Files目录中的子目录名称
     * @param fileName 文件名
     */
    public ZFile(Context context, String dirName, String fileName) {
        super(buildPath(context, dirName, fileName, null));
    }

    /**
     * Returns the full path string, or an empty string when an input is missing or the files
     * directory path is empty; in those cases BaseFile receives "".
     */
    private static String buildPath(Context context, String dirName, String name, String subPath) {
        String path = "";
        // 相对路径不能为null
        if (context == null || TextUtils.isEmpty(dirName) || TextUtils.isEmpty(name)) {
            return path;
        }

        String cacheDir = context.getFilesDir().getAbsolutePath();
        if (!TextUtils.isEmpty(cacheDir)) {
            String file = context.getFilesDir() + File.separator + dirName + formatPath(subPath);
            File f = new File(file);
            if (!f.exists()) {
                // The result of mkdirs is not checked, so the path is returned whether or not the
                // directories now exist.
                f.mkdirs();
            }
            path = file + name;
        }
        return path;
    }
}
