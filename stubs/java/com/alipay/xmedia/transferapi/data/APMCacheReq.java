/* Stand-in for the xmedia transfer API: a request to cache a file. */
package com.alipay.xmedia.transferapi.data;

/** Puts a local file into the transfer cache under its cloud id. */
public class APMCacheReq extends BaseInfo {
    public String cloudId;
    public String srcPath;
    public String extra;
}
