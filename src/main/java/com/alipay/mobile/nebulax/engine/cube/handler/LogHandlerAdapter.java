/*
 * Routes the engine's log calls into NXLogger by Android priority level. JavaScript console output
 * goes to a fixed "MF_JS" tag at debug level.
 */
package com.alipay.mobile.nebulax.engine.cube.handler;

import android.content.Context;

import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.antfin.cube.platform.handler.ICKLogHandler;

public final class LogHandlerAdapter implements ICKLogHandler {
    private static String jsLogTag = "MF_JS";

    @Override
    public final void log(Context context, int priority, String tag, String msg, Throwable tr) {
        // INFO and VERBOSE go to debug, and the throwable is dropped for these three levels.
        // Priorities other than the six handled here are not logged.
        if (android.util.Log.DEBUG == priority || android.util.Log.INFO == priority || android.util.Log.VERBOSE == priority) {
            NXLogger.d(tag, msg);
        } else if (android.util.Log.ERROR == priority || android.util.Log.ASSERT == priority) {
            NXLogger.e(tag, msg, tr);
        } else if (android.util.Log.WARN == priority) {
            NXLogger.w(tag, msg, tr);
        }
    }

    @Override
    public final void jsLog(Context context, String contents) {
        NXLogger.d(jsLogTag, contents);
    }
}
