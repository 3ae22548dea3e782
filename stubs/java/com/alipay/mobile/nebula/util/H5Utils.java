/* Stand-in for the H5 container (Nebula): provider registry. */
package com.alipay.mobile.nebula.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores container providers by name (usually the provider interface's class name).
 */
public final class H5Utils {
    private static final Map<String, Object> PROVIDERS = new ConcurrentHashMap<>();

    private H5Utils() {
    }

    /** Stores provider under name; a null provider removes the entry. */
    public static void setProvider(String name, Object provider) {
        if (name == null) {
            return;
        }
        if (provider == null) {
            PROVIDERS.remove(name);
        } else {
            PROVIDERS.put(name, provider);
        }
    }

    /** The provider stored under name, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T getProvider(String name) {
        return name == null ? null : (T) PROVIDERS.get(name);
    }
}
