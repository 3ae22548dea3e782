/* Stand-in for the multimedia service (mPaaS): cache query/delete parameters. */
package com.alipay.android.phone.mobilecommon.multimedia.api.cache;

/**
 * oldInterval: delete only files older than this many milliseconds; -1 (default) means all.
 */
public class APCacheParams {
    public long oldInterval = -1;
}
