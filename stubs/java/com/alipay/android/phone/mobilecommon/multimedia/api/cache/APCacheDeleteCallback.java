/* Stand-in for the multimedia service (mPaaS): cache delete callback. */
package com.alipay.android.phone.mobilecommon.multimedia.api.cache;

import android.os.Bundle;

/**
 * Progress and outcome of a cache deletion.
 */
public interface APCacheDeleteCallback {
    void onStart(int totalFileCount, long totalFileSize);

    void onProgress(int deletedCount, int totalFileCount, long deletedSize, long totalFileSize);

    void onFinish(int deletedCount, int totalFileCount, long deletedSize, long totalFileSize);

    void onError(String errMsg, Bundle extras);
}
