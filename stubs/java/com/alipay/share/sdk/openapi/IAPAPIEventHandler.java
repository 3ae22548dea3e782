/* Stand-in for the Alipay share SDK: the handler of a share result. */
package com.alipay.share.sdk.openapi;

/** Gets the result of a share (its obfuscated name is a). */
public interface IAPAPIEventHandler {
    void a(BaseResp resp);
}
