/* Stand-in for the NebulaX engine library: GlobalInfoRecorder. */
package com.alipay.mobile.nebulax.common.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** GlobalInfoRecorder. */
public class GlobalInfoRecorder {
    /** Keeps facts about the current page for crash reports. */
    public static class Utils {
    private static final Map<String, String> INFO = new ConcurrentHashMap<>();

    public static void addInfo(String key, String value) {
    if (key != null && value != null) {
    INFO.put(key, value);
    }
    }

    public static String getInfo(String key) {
    return INFO.get(key);
    }
    }
}
