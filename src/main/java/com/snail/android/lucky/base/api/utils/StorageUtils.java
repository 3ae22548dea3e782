/*
 * Stores strings and JSON objects under string keys in the SP_GROUP_ID_LUCKY_STORAGE preferences
 * group, fetched from SharedPreferencesManager on each call. The JSONObject overloads convert with
 * fastjson and delegate to the string overloads, so a value saved by setStorage(key, JSONObject)
 * is read back by getStorage(key). Empty or null keys cause no read or write in any method.
 */
package com.snail.android.lucky.base.api.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * 数据存储工具类
 */
public class StorageUtils {
    /**
     * 获取数据
     *
     * @param key 数据key
     * @return JSONObject
     */
    public static JSONObject getStorage(String key) {
        JSONObject object = null;
        if (!TextUtils.isEmpty(key)) {
            try {
                // A missing key yields the empty default. Whether parsing that empty text gives
                // null or throws, the result is null, and text that is not a JSON object also ends
                // as null.
                String valueStr = getStorage(key, "");
                if (valueStr != null) {
                    object = JSON.parseObject(valueStr);
                }
            } catch (Exception ignore) {
            }
        }
        return object;
    }

    /**
     * 获取数据
     *
     * @param key 数据key
     * @param defaultValue 默认值
     * @return String
     */
    public static String getStorage(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            // An empty key gives an empty string, not defaultValue.
            return "";
        }

        APSharedPreferences sp = SharedPreferencesManager.getInstance(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext(),
            "SP_GROUP_ID_LUCKY_STORAGE");
        return sp.getString(key, defaultValue);
    }

    /**
     * 存储数据
     *
     * @param key 数据key
     * @param value 数据值，JSONObject的格式
     * @return boolean
     */
    public static boolean setStorage(String key, JSONObject value) {
        boolean result = false;
        if (!TextUtils.isEmpty(key)) {
            try {
                // true only means serialising and handing the text to the string overload did not
                // throw; the string write itself reports nothing.
                setStorage(key, JSON.toJSONString(value));
                result = true;
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    /**
     * 存储数据
     *
     * @param key 数据key
     * @param value 数据值
     */
    public static void setStorage(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            APSharedPreferences sp = SharedPreferencesManager.getInstance(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext(),
                "SP_GROUP_ID_LUCKY_STORAGE");
            sp.putString(key, value);
            // Without apply the staged putString would not be committed.
            sp.apply();
        }
    }

    /**
     * 删除数据
     *
     * @param key 数据key
     */
    public static void removeStorage(String key) {
        if (!TextUtils.isEmpty(key)) {
            APSharedPreferences sp = SharedPreferencesManager.getInstance(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext(),
                "SP_GROUP_ID_LUCKY_STORAGE");
            sp.remove(key);
            // As in setStorage, apply commits the staged removal.
            sp.apply();
        }
    }
}
