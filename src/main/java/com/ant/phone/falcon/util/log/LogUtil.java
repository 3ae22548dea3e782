/*
 * Static logging by level: each method hands the caller's tag and message or throwable unchanged
 * to the trace logger it fetches from LoggerFactory on every call.
 */
package com.ant.phone.falcon.util.log;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/** Log of the Falcon AR modules; lines go to the trace logger. */
public final class LogUtil {
    /**
     * Private, so the class is used only through its static methods.
     */
    private LogUtil() {
    }

    public static void logDebug(String tag, String msg) {
        LoggerFactory.getTraceLogger().debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        LoggerFactory.getTraceLogger().info(tag, msg);
    }

    public static void logError(String tag, String msg) {
        LoggerFactory.getTraceLogger().error(tag, msg);
    }

    public static void logError(String tag, Throwable t) {
        LoggerFactory.getTraceLogger().error(tag, t);
    }

    /**
     * Puts the message and its throwable in one error entry, where the other two error forms take
     * only one of them.
     */
    public static void logError(String tag, String msg, Throwable t) {
        LoggerFactory.getTraceLogger().error(tag, msg, t);
    }
}
