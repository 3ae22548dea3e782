/*
 * Caller hook: delay before a load's result applies, plus a completion notice.
 */
package com.snail.android.lucky.launcher.ui.fragment.home;

public interface LoadCallback {
    void onComplete();
    long getDelayMillis();
}
