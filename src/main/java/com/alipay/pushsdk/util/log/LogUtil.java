package com.alipay.pushsdk.util.log;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * Log helper of the push SDK: every line goes to the trace logger, under the caller's tag or the
 * SDK's own one.
 */
public final class LogUtil {
    private static final String TAG = "mPush";

    private LogUtil() {
    }

    /** The tag for a class: the SDK prefix and the class's simple name, e.g. "mPush.RegisterTask". */
    public static String makeLogTag(Class<?> cls) {
        return makeLogTag(cls.getSimpleName());
    }

    public static String makeLogTag(String name) {
        return TAG + "." + name;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        LoggerFactory.getTraceLogger().debug(tag, msg);
    }

    public static void w(String tag, String msg) {
        LoggerFactory.getTraceLogger().warn(tag, msg);
    }

    public static void e(String msg) {
        LoggerFactory.getTraceLogger().error(TAG, msg);
    }

    public static void e(Throwable t) {
        LoggerFactory.getTraceLogger().error(TAG, t);
    }

    public static void e(String tag, Throwable t) {
        LoggerFactory.getTraceLogger().error(tag, t);
    }

    /** Same as {@link #e(Throwable)}. */
    public static void printErr(Throwable t) {
        e(t);
    }
}
