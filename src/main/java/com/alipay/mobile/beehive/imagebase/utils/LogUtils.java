/*
 * Static pass-throughs to the framework trace logger: debug or error text, or an error Throwable,
 * each under the caller's tag.
 */
package com.alipay.mobile.beehive.imagebase.utils;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * Trace log of the image service.
 */
public final class LogUtils {
    /**
     * Never instantiated.
     */
    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        LoggerFactory.getTraceLogger().debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        LoggerFactory.getTraceLogger().error(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        LoggerFactory.getTraceLogger().error(tag, t);
    }
}
