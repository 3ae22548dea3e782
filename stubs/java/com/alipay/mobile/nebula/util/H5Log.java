/* Stand-in for the H5 container (Nebula): its log helper, handing on to the trace logger. */
package com.alipay.mobile.nebula.util;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/** H5 logs. */
public final class H5Log {
    private H5Log() {
    }

    public static void d(String tag, String msg) {
        LoggerFactory.getTraceLogger().debug(tag, msg);
    }

    public static void w(String tag, String msg) {
        LoggerFactory.getTraceLogger().warn(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        LoggerFactory.getTraceLogger().error(tag, msg, t);
    }

    public static void d(String msg) {
        LoggerFactory.getTraceLogger().debug("H5Log", msg);
    }

    public static void debug(String tag, String msg) {
        LoggerFactory.getTraceLogger().debug(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        LoggerFactory.getTraceLogger().warn(tag, msg, t);
    }

    public static void e(String msg) {
        LoggerFactory.getTraceLogger().error("H5Log", msg);
    }

    public static void e(String tag, String msg) {
        LoggerFactory.getTraceLogger().error(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        LoggerFactory.getTraceLogger().error(tag, t);
    }

    /** Device model and Android version, for error reports. */
    public static final String CURRENT_DEVICE_SPEC = android.os.Build.MODEL + "|" + android.os.Build.VERSION.RELEASE;
}
