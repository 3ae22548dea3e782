/* Stand-in for the Alipay share SDK: a share result. */
package com.alipay.share.sdk.openapi;

/** A share result: a = error code (0 ok, -2 cancelled), b = error text, c = transaction. */
public class BaseResp {
    public int a;
    public String b;
    public String c;
}
