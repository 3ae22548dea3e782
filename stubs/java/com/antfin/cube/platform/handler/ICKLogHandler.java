/* Stand-in for the Cube engine library: ICKLogHandler. */
package com.antfin.cube.platform.handler;

import android.content.Context;

/** ICKLogHandler. */
public interface ICKLogHandler {
    void log(Context context, int priority, String tag, String msg, Throwable tr);
    void jsLog(Context context, String contents);
}
