/* Stand-in for the mPaaS host's (quinox) DataProvider: a process-wide key/value board. */
package com.alipay.mobile.quinox.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values the host records for this process (e.g. its launch time). */
public final class DataProvider {
    private static final Map<String, Object> DATA = new ConcurrentHashMap<>();

    private DataProvider() {
    }

    public static Object getData(String key) {
        return key == null ? null : DATA.get(key);
    }

    public static void setData(String key, Object value) {
        if (value == null) {
            DATA.remove(key);
        } else {
            DATA.put(key, value);
        }
    }
}
