/* Stand-in for the NebulaX engine library: NXLogger. */
package com.alipay.mobile.nebulax.common.utils;

import android.util.Log;

/** Writes the engine's log lines to the Android log. */
public class NXLogger {

    public static void d(String msg) {
        Log.d("NebulaX", String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w("NebulaX", String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, "", t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static String makeLogTag(Class<?> cls) {
        return "NebulaX." + cls.getSimpleName();
    }
}
