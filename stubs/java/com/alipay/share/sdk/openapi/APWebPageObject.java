/* Stand-in for the Alipay share SDK: a web page. */
package com.alipay.share.sdk.openapi;

/** a = the page URL. */
public class APWebPageObject implements IAPMediaObject {
    public String a;
}
