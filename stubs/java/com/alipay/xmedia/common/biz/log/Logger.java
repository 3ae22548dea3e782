/* Stand-in for the xmedia common log: lines go to the trace logger. */
package com.alipay.xmedia.common.biz.log;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/** Log of an xmedia module under a tag. */
public final class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    /** Logs an error with its cause; the message may have String.format arguments. */
    public void e(Throwable t, String msg, Object... args) {
        E(tag, t, msg, args);
    }

    public static void E(String tag, Throwable t, String msg, Object... args) {
        LoggerFactory.getTraceLogger().error(tag, args.length == 0 ? msg : String.format(msg, args), t);
    }

    public static void D(String tag, String msg, Object... args) {
        LoggerFactory.getTraceLogger().debug(tag, args.length == 0 ? msg : String.format(msg, args));
    }
}
