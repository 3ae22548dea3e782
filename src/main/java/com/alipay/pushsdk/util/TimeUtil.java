package com.alipay.pushsdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats times for the push logs. */
public final class TimeUtil {
    private TimeUtil() {
    }

    /** "yyyy-MM-dd HH:mm:ss.SSS" of the given epoch millis; 0 (never) gives "0". */
    public static String formatTime(long millis) {
        if (millis <= 0) {
            return "0";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }
}
