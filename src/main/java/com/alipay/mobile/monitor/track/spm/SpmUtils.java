package com.alipay.mobile.monitor.track.spm;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

/**
 * Helpers of the spm tracker: page keys, base-64 times and where page events are written.
 */
public final class SpmUtils {
    private static final char[] DIGITS64 =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ+/".toCharArray();

    private SpmUtils() {
    }

    /** The key of a page object: its class and identity, stable for the object's life. */
    public static String getViewKey(Object view) {
        if (view == null) {
            return null;
        }
        return view.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(view));
    }

    /** A non-negative number written in base 64 (digits 0-9a-zA-Z+/), e.g. 64 gives "10". */
    public static String c10to64(long value) {
        if (value <= 0) {
            return "0";
        }
        StringBuilder sb = new StringBuilder();
        while (value > 0) {
            sb.append(DIGITS64[(int) (value % 64)]);
            value /= 64;
        }
        return sb.reverse().toString();
    }

    /** Whether the page event goes out as an ant event: only events marked "isAntEvent"=true do. */
    public static boolean checkAntEvent(Behavor behavor) {
        return behavor != null && "true".equals(behavor.getExtParams().get("isAntEvent"));
    }

    /** Writes a page event through the ant-event channel (here: the behaviour log, as "antEvent"). */
    public static void pageEvent(Behavor behavor) {
        LoggerFactory.getBehavorLogger().event("antEvent", behavor);
    }
}
