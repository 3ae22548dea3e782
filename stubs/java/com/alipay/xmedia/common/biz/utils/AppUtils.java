/* Stand-in for the xmedia common utilities: the app context and the xmedia service registry. */
package com.alipay.xmedia.common.biz.utils;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The application context and the services the xmedia modules register for each other, by type. */
public final class AppUtils {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private AppUtils() {
    }

    public static Context getApplicationContext() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    public static <T> void registerService(Class<T> type, T service) {
        if (type != null && service != null) {
            SERVICES.put(type, service);
        }
    }

    /** The service registered for the type, or null. */
    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }
}
