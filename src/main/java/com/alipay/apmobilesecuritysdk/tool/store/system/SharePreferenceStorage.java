/*
 * Thin wrappers over Android SharedPreferences; each opens the named file in MODE_PRIVATE and
 * writes through an Editor with apply, which updates the in-memory copy at once and writes to disk
 * in the background. Every method except putLong catches its own exceptions, so a failed read or
 * write is not reported to the caller.
 */
package com.alipay.apmobilesecuritysdk.tool.store.system;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharePreferenceStorage {




    /**
     * 保存数据
     *
     * @param fileName 文件名
     * @param map      值
     */
    public static void putAllStrings(Context context,String fileName, Map<String, String> map) {
        try {
            SharedPreferences sp =  context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor e = sp.edit();
            if (e == null) {
                return;
            }
            // All entries go into one editor and one apply, so they are committed together; a null
            // map throws inside the try and nothing is written.
            for (String key : map.keySet()) {
                e.putString(key, map.get(key));
            }
            e.apply();
        } catch (Exception e) {

        }
    }

    public static void putString(Context context,String fileName, String key, String value) {
        try {
            // A null value returns early, so any existing entry under the key stays as it was.
            if (value == null) {
                return;
            }
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor e = sp.edit();
            if (e == null) {
                return;
            }
            e.putString(key, value);
            e.apply();
        } catch (Exception e) {
        }
    }


    /**
     * Returns defaultValue when the key is missing. Returns "" when reading fails, for example when
     * the stored value is not a String.
     */
    public static String getString(Context context,String fileName, String key, String defaultValue ) {
        String value = "";
        try {
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            value = sp.getString(key, defaultValue);
        } catch (Exception e) {

        }
        return value;
    }


    public static void removeString(Context context,String fileName, String key) {
        try {
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor e = sp.edit();
            if (e == null) {
                return;
            }
            e.remove(key);
            e.apply();
        } catch (Exception e) {
        }
    }


    /**
     * Unlike the other methods this one has no try block, so a null context or any other failure
     * reaches the caller.
     */
    public static void putLong(Context context,String fileName, String key, long value) {
        // 读取SharedPreferences数据
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // 创建一个Editor,用于向SharedPreferences中存入数据
        SharedPreferences.Editor editor = preferences.edit();
        // 存入数据
        editor.putLong(key, value);
        // 提交
        editor.apply();
    }


}
