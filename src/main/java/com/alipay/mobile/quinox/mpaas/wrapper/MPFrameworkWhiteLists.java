/*
 * Fetches the SP and DB whitelists from static methods of a framework class looked up by name.
 * Each method returns null if the class or method is absent or the call throws. Every call repeats
 * the reflective lookup, and nothing is cached.
 */
package com.alipay.mobile.quinox.mpaas.wrapper;

import java.lang.reflect.Method;
import java.util.List;

public final class MPFrameworkWhiteLists {

    public static List<String> getSpWhiteList() {
        List<String> spWhiteList = null;
        try {
            Class<?> mpframeworkClass = Class.forName("com.mpaas.framework.adapter.api.MPFramework");
            Method whiteListMethod = mpframeworkClass.getMethod("getSPWhiteList");
            // invoke(null) works only because the target is static, and the result cast to
            // List<String> is unchecked.
            spWhiteList = (List<String>) whiteListMethod.invoke(null);
        } catch (Exception e) {
        }
        return spWhiteList;
    }

    public static List<String> getDbWhiteList() {
        List<String> dbWhiteList = null;
        try {
            Class<?> mpframeworkClass = Class.forName("com.mpaas.framework.adapter.api.MPFramework");
            Method whiteListMethod = mpframeworkClass.getMethod("getDBWhiteList");
            dbWhiteList = (List<String>) whiteListMethod.invoke(null);
        } catch (Exception e) {
        }
        return dbWhiteList;
    }
}
