/* Stand-in for the Alipay share SDK: the API to the Alipay client. */
package com.alipay.share.sdk.openapi;

import android.content.Intent;

/** a() installed, b() supports sharing, c() supported API level, a(req) send, a(intent, handler) read a result. */
public interface IAPApi {
    boolean a();

    boolean b();

    int c();

    boolean a(BaseReq req);

    boolean a(Intent intent, IAPAPIEventHandler handler);
}
