/*
 * Converts a string map to an org.json JSONObject or its string form, and reads typed values from
 * a map, falling back to a default when the key is missing or holds another type.
 */
package com.alipay.apmobilesecuritysdk.tool.tool;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

import lombok.SneakyThrows;

public class MapTool {

    /**
     * Map 转 JSONObject 对象
     */
    @SneakyThrows
    public static JSONObject toJson(Map<String, String> params) {
        // A null or empty map gives {}; a JSONException from put is rethrown unchecked by
        // @SneakyThrows instead of being declared.
        JSONObject json = new JSONObject();

        if (params != null) {
            if (params.size() > 0) {
                Iterator<Entry<String, String>> iter = params.entrySet().iterator();

                while (iter.hasNext()) {
                    Entry<String, String> entry = iter.next();
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        }

        return json;
    }


    /**
     * Map (相当于 JSON数据) 转 JSON 字符串
     */
    public static String toJsonString(Map<String, String> params) {
        return toJson(params).toString();
    }


    /**
     * 从 Map 查指定整数
     */
    public static int getInt(Map<String, ?> params, String key, final int defaultValue) {
        int value = defaultValue;

        if (params != null) {
            Object o = params.get(key);

            // Only an Integer instance is taken: a Long 5L or the String "5" gives defaultValue.
            if (o != null && o instanceof Integer) {
                value = (Integer) o;
            }
        }

        return value;
    }

    /**
     * 从 Map 查指定字符串
     */
    public static String getString(Map<String, ?> params, String key, final String defaultValue) {
        String value = defaultValue;

        if (params != null) {
            Object o = params.get(key);

            // Same rule as getInt: a value of any other type, such as an Integer, gives
            // defaultValue.
            if (o != null && o instanceof String) {
                value = (String) o;
            }
        }

        return value;
    }

    /**
     * 从 Map 查指定字符串，无则 空串
     */
    public static String getStringOrEmpty(Map<String, ?> params, String key) {
        return getString(params, key, "");
    }

}
