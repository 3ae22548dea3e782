/*
 * Declares a callback for reporting exposure and click events by position and item id.
 */
package com.snail.android.lucky.playbiz.util;

public interface ActionLogger {
    void logExpose(String position, String itemid);
    void logClick(String position, String itemid) ;
}
