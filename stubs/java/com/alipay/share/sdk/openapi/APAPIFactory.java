/* Stand-in for the Alipay share SDK: the API factory; the Alipay client is not installed here. */
package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.Intent;

/**
 * Makes the API. The Alipay client is never installed here: the API says so, supports nothing,
 * sends nothing and finds no result in an Intent.
 */
public final class APAPIFactory {
    private APAPIFactory() {
    }

    public static IAPApi a(Context context, String appId) {
        return new IAPApi() {
            @Override public boolean a() { return false; }
            @Override public boolean b() { return false; }
            @Override public int c() { return 0; }
            @Override public boolean a(BaseReq req) { return false; }
            @Override public boolean a(Intent intent, IAPAPIEventHandler handler) { return false; }
        };
    }
}
