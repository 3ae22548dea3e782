/* Stand-in for the AntUI widget library (mPaaS): debug logging. */
package com.alipay.mobile.antui.utils;

import android.util.Log;

/**
 * Writes widget debug messages to the Android log.
 */
public final class AuiLogger {

    private AuiLogger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
