/* Stand-in for the xmedia transfer API: outcome of a download. */
package com.alipay.xmedia.transferapi.data;

/** Outcome of a download. */
public class APMFileDownloadRsp extends APMFileRsp {
}
