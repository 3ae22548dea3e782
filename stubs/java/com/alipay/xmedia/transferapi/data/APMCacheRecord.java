/* Stand-in for the xmedia transfer API: a cache record. */
package com.alipay.xmedia.transferapi.data;

/** A file in the transfer cache. */
public class APMCacheRecord {
    public int id;
    public String cacheKey;
    public String aliasKey;
    public String multiAliasKeys;
    public String path;
    public String businessId;
    public String extra;
    public long fileSize;
    public long accessTime;
    public long modifyTime;
    public long expiredTime;
    public int tag;
    public int type;
}
