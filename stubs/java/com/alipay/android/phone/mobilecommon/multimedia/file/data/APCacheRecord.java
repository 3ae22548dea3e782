/* Stand-in for the multimedia service API (mPaaS): a cache record. */
package com.alipay.android.phone.mobilecommon.multimedia.file.data;

/** A file in the transfer cache. */
public class APCacheRecord {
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
