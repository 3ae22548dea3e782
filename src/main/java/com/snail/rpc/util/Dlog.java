/*
 * Wraps the framework trace logger and prefixes every tag with "Dlog_"; debug drops null or empty
 * messages.
 */
package com.snail.rpc.util;

import android.os.Build;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * 日志工具类
 */
public final class Dlog {

    /**
     * Joins manufacturer, model, CPU ABI and "api" plus the SDK level with dashes.
     */
    public final static String deviceInfo = Build.MANUFACTURER + "-" + Build.MODEL + "-" + Build.CPU_ABI + "-api" + Build.VERSION.SDK_INT;

    public static void debug(String tag, String logString) {
        if (!TextUtils.isEmpty(logString)) {
            LoggerFactory.getTraceLogger().debug("Dlog_" + tag, logString);
        }
    }

    public static void logException(String tag, Throwable throwable) {
        logError("", tag, throwable);
    }

    public static void logError(String tag, String logString, Throwable throwable) {
        LoggerFactory.getTraceLogger().error("Dlog_" + tag, logString, throwable);
    }
}
