package com.alipay.euler.andfix;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * The hot-patch log: what the patch manager reports, and the record of patches being cleaned
 * because of a crash.
 */
public class AlipayLogger {

    public void d(String tag, String msg) {
        LoggerFactory.getTraceLogger().debug(tag, msg);
    }

    public void i(String tag, String msg) {
        LoggerFactory.getTraceLogger().info(tag, msg);
    }

    public void w(String tag, String msg) {
        LoggerFactory.getTraceLogger().warn(tag, msg);
    }

    public void e(String tag, String msg, Throwable t) {
        LoggerFactory.getTraceLogger().error(tag, msg, t);
    }

    /**
     * Records that all patches are being cleaned after a crash.
     *
     * @param onExit true when the crash was reported while the app ran (crash upload or clean
     *               pattern), false when it was found in a crash log at start-up
     */
    public static void writeLog(boolean onExit) {
        LoggerFactory.getTraceLogger().warn(AlipayAndfixManager.TAG, "clean all patches, crash "
                + (onExit ? "reported while running" : "found at start-up"));
    }
}
