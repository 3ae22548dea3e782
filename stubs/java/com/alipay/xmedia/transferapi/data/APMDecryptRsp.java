/* Stand-in for the xmedia transfer API: a decrypt result. */
package com.alipay.xmedia.transferapi.data;

/** Result of a decrypt: 0 done, anything else failed. */
public class APMDecryptRsp {
    public APMDecryptReq req;
    public int result;
}
