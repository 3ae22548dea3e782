/* Stand-in for the Alipay share SDK: a message to share. */
package com.alipay.share.sdk.openapi;

/** b = title, c = description, d = thumbnail bytes, e = thumbnail URL, f = content. */
public class APMediaMessage {
    public String b;
    public String c;
    public byte[] d;
    public String e;
    public IAPMediaObject f;
}
