/* Stand-in for the multimedia service API (mPaaS): a cache query result. */
package com.alipay.android.phone.mobilecommon.multimedia.file.data;

/** Whether a cached file was found, and its path. */
public class APFileQueryResult {
    public boolean success;
    public String path;
}
