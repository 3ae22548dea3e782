/* Stand-in for the xmedia transfer API: outcome of an upload. */
package com.alipay.xmedia.transferapi.data;

/** Outcome of an upload. */
public class APMFileUploadRsp extends APMFileRsp {
}
