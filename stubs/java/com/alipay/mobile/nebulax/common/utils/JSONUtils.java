/* Stand-in for the NebulaX engine library: JSONUtils. */
package com.alipay.mobile.nebulax.common.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.util.H5Utils;

/** JSONUtils. */
public class JSONUtils {
    /** The JSON array, or null when the text is not one ({@link H5Utils#parseArray}). */
    public static JSONArray parseArray(String text) {
    return H5Utils.parseArray(text);
    }

    /** The JSON object, or null when the text is not one ({@link H5Utils#parseObject}). */
    public static JSONObject parseObject(String text) {
    return H5Utils.parseObject(text);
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
