/*
 * Receives the outcome, success or failure, of a BaseSo install attempt.
 */
package com.snail.android.lucky.base.api.so;

public interface SoDownloadListener {
    void onSuccess();

    void onFail();
}
