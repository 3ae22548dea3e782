/*
 * Keeps one process-wide string in a public static field.
 */
package com.snail.android.lucky.base;

public final class BaseStringHolder {
    /**
     * Starts empty; any code may read or reassign it.
     */
    public static String text = "";
}
