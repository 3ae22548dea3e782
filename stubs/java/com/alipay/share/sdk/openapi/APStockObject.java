/* Stand-in for the Alipay share SDK: a stock quote. */
package com.alipay.share.sdk.openapi;

/** a name, b code, c price, d change, e change ratio, f URL, h status. */
public class APStockObject implements IAPMediaObject {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public int h;
}
