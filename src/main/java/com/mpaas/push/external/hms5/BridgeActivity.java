/*
 * Fetches the HMS push token when started by HmsPushProxy.init, running a TokenFetcher on the
 * proxy's single-thread executor. It passes a non-empty token to the push SDK and finishes whether
 * or not the fetch succeeded.
 */
package com.mpaas.push.external.hms5;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.UtilForProxy;

public class BridgeActivity extends Activity {

    static final String TAG = "mHMS.BridgeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HmsPushProxy proxy = HmsPushProxy.getInstance(BridgeActivity.this);
        // Both callbacks run on the executor thread, not the main thread, and each one calls
        // finish.
        proxy.executor.execute(new TokenFetcher(proxy, this, new TokenCallback() {
            @Override
            public final void onToken(String token) {
                LogUtil.d(TAG, "onToken called " + token);
                // A null or empty token is dropped without notice, but the activity still
                // finishes.
                if (!TextUtils.isEmpty(token)) {
                    UtilForProxy.notifyTokenSuccess(BridgeActivity.this, token, HmsPushProxy.getInstance(BridgeActivity.this).getType());
                }
                BridgeActivity.this.finish();
            }

            @Override
            public final void onException(Exception e) {
                LogUtil.d(TAG, "onException called " + e.getMessage());
                BridgeActivity.this.finish();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
    }
}
