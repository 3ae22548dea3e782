package com.alipay.android.shareassist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Callback activity for WeChat: hands the intent WeChat started it with to the WeChat API and
 * closes itself once the request or response has been delivered. Apps subclass it as their
 * wxapi.WXEntryActivity.
 */
public class DefaultWXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "DefaultWXEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handing an intent over needs no app id; sending is done elsewhere with the registered one.
        api = WXAPIFactory.createWXAPI(this, null, false);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * An intent the API does not recognise closes the activity at once.
     */
    private void handleIntent(Intent intent) {
        try {
            if (!api.handleIntent(intent, this)) {
                finish();
            }
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, t);
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LoggerFactory.getTraceLogger().debug(TAG, "onResp: " + (resp == null ? null : resp.errCode));
        finish();
    }
}
