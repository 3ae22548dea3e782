/* Stand-in for the multimedia service (mPaaS): cache query callback. */
package com.alipay.android.phone.mobilecommon.multimedia.api.cache;

import java.util.Map;

/**
 * Progress and outcome of a cache query; the result maps cache type to its size.
 */
public interface APCacheQueryCallback {
    void onStartQuery();

    void onQueryProgress(int progress);

    void onQueryFinish(Map<String, APCacheResult> result);

    void onQueryError(String errMsg);
}
