/*
 * Lazily loads an optional data-clearing strategy whose class name comes from a manifest key, and
 * exposes whether it is enabled along with its SharedPreferences and database whitelists. init
 * runs its body once per process through double-checked locking on the volatile initialized flag,
 * and every getter calls it first. The strategy is created by reflection and queried by method
 * name. If any step throws, the exception is logged and fields already assigned stay as they are,
 * so enabled defaults to true and the lists to null.
 */
package com.alipay.mobile.quinox.mpaas.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.util.MpaasPropertiesUtil;
import com.alipay.mobile.quinox.utils.ReflectUtil;

import java.util.List;

public class ClearDataStrategy {
    private static final String TAG = "StartupSafeguard";

    private static volatile boolean initialized = false;

    /**
     * Defaults to true, so an absent manifest key or a failed load still reports enabled.
     */
    private static volatile boolean enabled  = true;

    /**
     * Both lists are assigned only when the strategy reports enabled; otherwise they stay null.
     */
    private static List<String> spWhiteList;

    private static List<String> dbWhiteList;

    private static void init(Context context) {
        // Lock-free fast path once initialization has finished.
        if (initialized) {
            return;
        }
        synchronized (ClearDataStrategy.class) {
            if (initialized) {
                return;
            }
            String className = MpaasPropertiesUtil.getKeyFromManifest(context, "ClearDataStrategy");
            LoggerFactory.getTraceLogger().debug(TAG, "ClearDataStrategyV2.init className:" + className);
            if (!TextUtils.isEmpty(className)) {
                try {
                    // Needs an accessible no-arg constructor; otherwise newInstance throws, and
                    // the exception is caught below.
                    Object clearDataStrategyObj = Class.forName(className).newInstance();
                    // A null result fails unboxing with NullPointerException, which is caught and
                    // leaves enabled at true.
                    enabled = (Boolean) ReflectUtil.invokeMethod(clearDataStrategyObj, "enableClearDataStrategy");
                    LoggerFactory.getTraceLogger().debug(TAG, "ClearDataStrategyV2.init enableClearDataStrategy:" + enabled);
                    if (enabled) {
                        spWhiteList = (List<String>) ReflectUtil.invokeMethod(clearDataStrategyObj, "getSPWhiteList");
                        LoggerFactory.getTraceLogger().debug(TAG, "ClearDataStrategyV2.init spWhiteList:" + JSON.toJSONString(spWhiteList));
                        dbWhiteList = (List<String>) ReflectUtil.invokeMethod(clearDataStrategyObj, "getDBWhiteList");
                        LoggerFactory.getTraceLogger().debug(TAG, "ClearDataStrategyV2.init getDBWhiteList:" + JSON.toJSONString(dbWhiteList));
                    }
                } catch (Exception e) {
                    LoggerFactory.getTraceLogger().debug(TAG, "ClearDataStrategyV2.init e:" + e.toString());
                }
            }
            // Set even after a failure, so a failed load is never retried.
            initialized = true;
        }
    }

    public static boolean isEnabled(Context context) {
        init(context);
        return enabled;
    }

    public static List<String> getSpWhiteList(Context context) {
        List<String> result = null;
        try{
            init(context);
            // This is null when the strategy is disabled, missing or failed to load.
            result = spWhiteList;
        } catch (Exception e) {
        }
        return result;
    }


    public static List<String> getDbWhiteList(Context context) {
        List<String> result = null;
        try{
            init(context);
            result = dbWhiteList;
        } catch (Exception e) {
        }

        return result;
    }

}
