/* Stand-in for the xmedia transfer API: a cache query result. */
package com.alipay.xmedia.transferapi.data;

/** Whether a cached file was found, and its path. */
public class APMFileQueryResult {
    public boolean success;
    public String path;
}
