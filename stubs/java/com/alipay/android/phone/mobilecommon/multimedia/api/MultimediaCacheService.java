/* Stand-in for the multimedia service (mPaaS): the media cache. */
package com.alipay.android.phone.mobilecommon.multimedia.api;

import com.alipay.android.phone.mobilecommon.multimedia.api.cache.APCacheDeleteCallback;
import com.alipay.android.phone.mobilecommon.multimedia.api.cache.APCacheParams;
import com.alipay.android.phone.mobilecommon.multimedia.api.cache.APCacheQueryCallback;

/**
 * Reports and clears the media cache. See the impl package for the working version.
 */
public abstract class MultimediaCacheService {

    public abstract void queryCacheInfos(APCacheParams params, APCacheQueryCallback callback);

    public abstract void deleteCache(APCacheParams params, APCacheDeleteCallback callback);
}
