package com.alipay.security.mobile.module.commonutils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Small checks shared by the security module. The one-letter names are the ones the module's
 * callers use: a(String) = blank, b(String) = not blank, b(Context) = debuggable app,
 * a(Throwable) = stack trace text.
 */
public class CommonUtils {

    /** True for null, "" or whitespace only. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /** Null-safe equality. */
    public static boolean isEqual(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equals(s2);
    }

    /** Blank text. */
    public static boolean a(String s) {
        return isBlank(s);
    }

    /** Not blank text. */
    public static boolean b(String s) {
        return isNotBlank(s);
    }

    /** Whether the app is a debuggable build (false for a null context). */
    public static boolean b(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable e) {
            return false;
        }
    }

    /** The throwable's stack trace as text ("" for null). */
    public static String a(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
