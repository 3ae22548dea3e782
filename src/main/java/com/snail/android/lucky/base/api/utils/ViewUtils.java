/*
 * Provides a click debounce shared across the whole process and helpers that run a Runnable on the
 * main thread, now or after a delay, with any Throwable it throws caught and dropped.
 */
package com.snail.android.lucky.base.api.utils;

import android.os.Handler;
import android.os.Looper;

public class ViewUtils {
    private static long lastClickTime = 0;

    /**
     * 用于防按钮双击快速点击
     */
    public static boolean isFastClick() {
        // Wall-clock time, so changing the device clock can shift the 500 ms window.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // The window counts from the last accepted click: with one at 1000 and a tap at 1300, the
        // gap of 300 returns true and lastClickTime stays 1000.
        if (timeD >= 500) {
            lastClickTime = time;
            return false;
        }
        return true;
    }

    public static void post(final Runnable runnable) {
        // A new main-looper Handler is made on each call, so this can be called from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                }
            }
        });
    }

    public static void postDelayed(final Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                }
            }
        }, delayMillis);
    }
}
