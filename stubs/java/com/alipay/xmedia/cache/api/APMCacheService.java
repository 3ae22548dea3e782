/* Stand-in for the xmedia cache API: the cache service type. */
package com.alipay.xmedia.cache.api;

/** The xmedia file cache (no member is called here). */
public interface APMCacheService {
}
