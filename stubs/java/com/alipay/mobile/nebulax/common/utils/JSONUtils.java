/* Stand-in for the NebulaX engine library: JSONUtils. */
package com.alipay.mobile.nebulax.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** JSONUtils. */
public class JSONUtils {
    public static JSONArray parseArray(String text) {
    try {
    return JSON.parseArray(text);
    } catch (Exception e) {
    return null;
    }
    }

    public static JSONObject parseObject(String text) {
    try {
    return JSON.parseObject(text);
    } catch (Exception e) {
    return null;
    }
    }

    public static String getString(JSONObject json, String key) {
    return getString(json, key, null);
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
    if (json == null || !json.containsKey(key)) {
    return defaultValue;
    }
    Object value = json.get(key);
    return value == null ? defaultValue : String.valueOf(value);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
    if (json == null || !(json.get(key) instanceof Boolean)) {
    return defaultValue;
    }
    return (Boolean) json.get(key);
    }

    public static JSONObject getJSONObject(JSONObject json, String key, JSONObject defaultValue) {
    if (json == null || !(json.get(key) instanceof JSONObject)) {
    return defaultValue;
    }
    return json.getJSONObject(key);
    }
}
