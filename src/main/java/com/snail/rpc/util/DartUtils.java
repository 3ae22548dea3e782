/*
 * Gives typed lookups into the untyped argument maps that come from Flutter, fastjson helpers, and
 * ways to run work on the Android main thread. Every lookup goes through getValue. getValue
 * returns the stored value only when its class is the default's class or a subclass of it. The
 * default therefore both fills in missing keys and fixes which type is accepted.
 */
package com.snail.rpc.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工具类
 */
public final class DartUtils {

    private static Boolean cachedFlag = null;

    /**
     * get String value
     */
    public static String getString(final Map map, String key) {
        String defaultValue = "";
        return getValue(map, key, defaultValue);
    }

    /**
     * get String value or return defaultValue
     */
    public static String getStringOrDefault(final Map map, final String key, final String defaultValue) {
        // A null default is replaced by "", because getValue returns null for every key when its
        // default is null.
        return getValue(map, key, defaultValue == null ? "" : defaultValue);
    }

    /**
     * get Boolean value or return defaultValue
     */
    public static boolean getBoolean(final Map map, final String key, final boolean defaultValue) {
        return getValue(map, key, defaultValue);
    }

    /**
     * get integer value
     */
    public static int getInt(final Map map, final String key) {
        // The default is boxed as Integer, so a value stored as Long or Double is rejected and 0
        // is returned.
        int defaultValue = 0;
        return getValue(map, key, defaultValue);
    }

    /**
     * get value of the default value's type or return defaultValue
     */
    private static <T> T getValue(final Map map, String key, T defaultValue) {
        T result = defaultValue;
        try {
            // A null map, an empty key or a null default returns the default without reading the
            // map; any exception is logged and also yields the default.
            if (map != null && !TextUtils.isEmpty(key) && defaultValue != null) {
                if (map.containsKey(key)) {
                    Object tmp = map.get(key);
                    // The check uses the default's runtime class: a stored "5" read through getInt
                    // fails it and is logged, leaving 0.
                    if (tmp != null && (defaultValue.getClass()).isAssignableFrom(tmp.getClass())) {
                        result = (T) tmp;
                    } else {
                        Dlog.debug("DartUtils", "[key] " + key + " [value] " + tmp);
                    }
                }
            }
        } catch (Exception e) {
            Dlog.logException("DartUtils", e);
        }
        return result;
    }

    /**
     * get json object
     */
    public static JSONObject getJsonObject(final Map map, String key) {
        Map defaultValue = new HashMap();
        // Only a HashMap or subclass value passes the check. The value is serialized and parsed
        // back so the caller gets a fastjson JSONObject, empty when the key is missing.
        return JSONObject.parseObject(JSONObject.toJSONString(getValue(map, key, defaultValue)));
    }

    public static JSONArray getJsonArray(final Map map, String key) {
        List defaultValue = new ArrayList();
        // Same round trip for lists: only an ArrayList value passes, and a missing key gives an
        // empty JSONArray.
        return JSONArray.parseArray(JSONArray.toJSONString(getValue(map, key, defaultValue)));
    }

    public static JSONObject parseJsonObject(String raw) {
        JSONObject jo = null;
        if (!TextUtils.isEmpty(raw)) {
            try {
                // Uses the default parser features with UseBigDecimal cleared, so decimal numbers
                // parse as Double; empty or unparsable text returns null.
                jo = JSON.parseObject(raw, JSONObject.class, JSON.DEFAULT_PARSER_FEATURE & ~Feature.UseBigDecimal.mask);
            } catch (Exception e) {
                jo = null;
                Dlog.logException("DartUtils", e);
            }
        }
        return jo;
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this returns; from any other
        // thread it is posted and runs later.
        final boolean isUIThread = Looper.getMainLooper() == Looper.myLooper();
        if (isUIThread) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void runOnMainThreadDelayed(Runnable runnable, int delayMillis) {
        // Always posts, even from the main thread, so the runnable never runs inline.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
