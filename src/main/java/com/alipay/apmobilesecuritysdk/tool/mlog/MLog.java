/*
 * Forwards security-SDK log calls to one shared TraceLogger and prefixes every tag with
 * "AP_SECURITY-", so a source of "mdap" is written under the tag "AP_SECURITY-mdap". Each static
 * method maps to one logger level, and the two throwable variants pass the exception on to the
 * logger's error call.
 */
package com.alipay.apmobilesecuritysdk.tool.mlog;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.trace.TraceLogger;

/**
 * 安全sdk(面向内部之间)打日志统一入口
 */
public class MLog {

    /**
     * Obtained once when the class loads and shared by every call; the class holds no other state.
     */
    private static final TraceLogger logger = LoggerFactory.getTraceLogger();

    // log debug info
    public static void debug(String source, String content) {
        logger.debug("AP_SECURITY-" + source, content);
    }

    // log information message
    public static void info(String source, String content) {
        logger.info("AP_SECURITY-" + source, content);
    }

    // log warning message
    public static void warn(String source, String message) {
        logger.warn("AP_SECURITY-" + source, message);
    }

    // log error message
    public static void error(String source, String message) {
        logger.error("AP_SECURITY-" + source, message);
    }

    // log exception info
    public static void errorWithThrowable(String source, Throwable e) {
        logger.error("AP_SECURITY-" + source, e);
    }

    // output exception info and message
    public static void errorWithMessageAndThrowable(String source, String message, Throwable e) {
        logger.error("AP_SECURITY-" + source, message, e);
    }
}
