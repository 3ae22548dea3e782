/* Stand-in for the NebulaX engine library: NXProxy. */
package com.alipay.mobile.nebulax.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** NXProxy. */
public class NXProxy {
    private static final Map<Class<?>, Object> PROXIES = new ConcurrentHashMap<>();

    /** The service of that type: a registered one, else a plain instance of the type. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
    Object proxy = PROXIES.get(type);
    if (proxy == null) {
    try {
    proxy = type.newInstance();
    } catch (Exception e) {
    return null;
    }
    PROXIES.put(type, proxy);
    }
    return (T) proxy;
    }

    /** Puts in the service of that type. */
    public static <T> void set(Class<T> type, T service) {
    PROXIES.put(type, service);
    }
}
