/* Stand-in for the Alipay share SDK: a request to the Alipay client. */
package com.alipay.share.sdk.openapi;

/** A request: a = transaction id. */
public abstract class BaseReq {
    public String a;
}
