/* Stand-in for the multimedia service (mPaaS): size of one cache type. */
package com.alipay.android.phone.mobilecommon.multimedia.api.cache;

/**
 * Total size in bytes of one cache type.
 */
public class APCacheResult {
    public long totalFileSize;
}
