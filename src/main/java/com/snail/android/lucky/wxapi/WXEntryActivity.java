/*
 * Activity that receives results from the WeChat open SDK. onCreate and onNewIntent hand the
 * launching intent to the SDK, which calls back onReq or onResp on this activity. An auth login
 * response goes to the single callback set through registerAuthCallback, and any other response
 * goes to the share response helper. The activity finishes after each response.
 */
package com.snail.android.lucky.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alipay.android.shareassist.WeixinResponseHelper;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;
    private static String TAG = "Snail.WXEntryActivity";

    /**
     * Static, so only one callback exists per process. Registering replaces the previous one, and
     * it is cleared once an auth response has been delivered.
     */
    private static IWXAuthLoginCallback callback;

    /**
     * Must run before the login request is sent, since only the callback present when onResp runs
     * gets the result.
     */
    public static void registerAuthCallback(IWXAuthLoginCallback callback) {
        WXEntryActivity.callback = callback;
    }

    public interface IWXAuthLoginCallback {
        void onFinished(SendAuth.Resp resp);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LoggerFactory.getTraceLogger().debug(TAG, "WXEntryActivity::onCreate");
        super.onCreate(savedInstanceState);
        try {
            String appId = "YOUR_WECHAT_APP_ID";
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            mApi = WXAPIFactory.createWXAPI(this, appId, false);

            Intent intent = getIntent();
            mApi.handleIntent(intent, this);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LoggerFactory.getTraceLogger().debug(TAG, "WXEntryActivity::onNewIntent");
        super.onNewIntent(intent);

        // Keeps getIntent in step with the newest intent when the running activity is reused.
        setIntent(intent);
        // mApi is null when its creation in onCreate failed, and handling is then skipped.
        if (mApi != null) {
            mApi.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests are only logged; unlike onResp, this does not finish the activity.
        LoggerFactory.getTraceLogger().debug(TAG, "WXEntryActivity::baseReq, " + baseReq.openId);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LoggerFactory.getTraceLogger().debug(TAG, "WXEntryActivity::baseResp, " + baseResp);
        if (baseResp instanceof SendAuth.Resp) {
            // Reading and clearing the callback before calling it makes it one-shot, and a
            // callback registered inside onFinished is not wiped.
            IWXAuthLoginCallback authCallback = callback;
            callback = null;
            if (authCallback != null) {
                authCallback.onFinished((SendAuth.Resp) baseResp);
            }
        } else {
            // Any other answer (a share's) goes to the share listener.
            new WeixinResponseHelper().receive(this);
        }
        this.finish();
    }
}
