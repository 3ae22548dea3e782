/*
 * Runnable that reads the app id from the AGConnect config and requests an HCM token with it. It
 * reports the token or an ApiException to the callback on the executor thread.
 */
package com.mpaas.push.external.hms5;

import android.content.Context;

import com.alipay.pushsdk.util.log.LogUtil;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

final class TokenFetcher implements Runnable {

    private static final String TAG = "mHMS.HmsPushProxy";

    final HmsPushProxy proxy;
    final Context context;
    final TokenCallback callback;

    TokenFetcher(HmsPushProxy proxy, Context context, TokenCallback callback) {
        this.proxy = proxy;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
            String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
            LogUtil.d(TAG, "get token:" + token);
            this.callback.onToken(token);
        } catch (ApiException e) {
            LogUtil.w(TAG, "get token failed, " + e);
            this.callback.onException(e);
        }
    }
}
