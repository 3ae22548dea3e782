/*
 * Keeps string values in one process-wide map that lives in memory only, so entries are lost when
 * the process ends. Each public method first turns (verify, key) into one map key through
 * buildKey, then reads, writes or removes under it. No method throws: blank keys and caught
 * failures give "" or false, and getValue and removeValue never return null.
 */
package com.alipay.apmobilesecuritysdk.tool.store.cache;

import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;

import java.util.concurrent.ConcurrentHashMap;

public class GlobalCache {

    /**
     * Shared by all callers and threads; ConcurrentHashMap makes each single get, put or remove
     * atomic, but no two calls are grouped together.
     */
    private static ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<String, String>();


    /**
     * verify 为空时使用默认命名空间 alipayMaster
     */
    private static String buildKey(String verify, String key) {
        // Example: verify null or "" with key "uid" gives "alipayMaster_uid", while verify "a"
        // gives "a_uid".
        verify = verify == null || "".equals(verify) ? "alipayMaster" : verify;
        return verify + "_" + key;
    }




    public static String getValue(String verify, String key) {

        if (StringTool.isBlank(key)) {
            return "";
        }

        String value = "";

        try {
            value = cache.get(buildKey(verify, key));

            if (value == null) {
                value = "";
            }
        } catch (Throwable e) {
        }

        return value;
    }



    /**
     * 删除值
     */
    public static String removeValue(String verify, String key) {

        if (StringTool.isBlank(key)) {
            return "";
        }

        String value = "";

        try {
            value = cache.remove(buildKey(verify, key));

            if (value == null) {
                value = "";
            }
        } catch (Throwable e) {
        }

        return value;
    }

    public static boolean putValue(String verify, String key, String data) {
        boolean success = false;

        // Blank data is refused, so a stored value is never blank and a "" from getValue can be
        // read as absent.
        if (StringTool.isBlank(key) || StringTool.isBlank(data)) {
            return success;
        }

        try {
            cache.put(buildKey(verify, key), data);
            success = true;
        } catch (Throwable e) {
        }

        return success;
    }


    /**
     * 删除键值
     */
    public static boolean deleteKey(String verify, String key) {
        boolean success = false;
        if (StringTool.isBlank(key)) {
            return success;
        }

        try {
            // Returns true even when nothing was stored under the key; use removeValue to learn
            // the old value.
            cache.remove(buildKey(verify, key));
            success = true;
        } catch (Throwable e) {
        }

        return success;
    }


}
