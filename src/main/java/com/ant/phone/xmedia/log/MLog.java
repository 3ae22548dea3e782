package com.ant.phone.xmedia.log;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/** Log of the xmedia algorithms; lines go to the trace logger. */
public final class MLog {
    private MLog() {
    }

    public static void i(String tag, String msg) {
        LoggerFactory.getTraceLogger().info(tag, msg);
    }

    public static void e(String tag, String msg) {
        LoggerFactory.getTraceLogger().error(tag, msg);
    }
}
