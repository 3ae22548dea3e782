/*
 * onCreate builds an SsoHandler from the app key and redirect URL in WeiboNativeApi and starts
 * authorize at once. The listener's callbacks are what end the activity. onActivityResult hands
 * every result on to the handler unchanged. The three failure callbacks all go through cancel.
 */
package com.alipay.android.shareassist.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.shareassist.api.WeiboNativeApi;
import com.alipay.android.shareassist.misc.Oauth2AccessToken;
import com.alipay.android.shareassist.misc.SsoHandler;
import com.alipay.android.shareassist.misc.WeiboAuthListener;

/**
 * Signs in to Weibo through the Weibo client (SsoHandler) for WeiboEditActivity. A sign-in ends
 * with RESULT_OK and the token as "weibo_token"; a cancel, an error, or no usable Weibo client
 * ends with RESULT_CANCELED.
 */
public class WeiboAuthActivity extends Activity {
    private SsoHandler ssoHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ssoHandler = new SsoHandler(this, WeiboNativeApi.appKey, WeiboNativeApi.redirectUrl, new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                // Builds the token from the bundle the same way the JSON constructor of
                // Oauth2AccessToken does. expires_in is turned from seconds into an absolute
                // deadline in epoch millis, so 3600 gives now plus 3,600,000 ms. A missing or
                // non-positive value leaves expiresTime at 0, so isSessionValid returns false.
                Oauth2AccessToken token = new Oauth2AccessToken();
                token.token = values.getString("access_token", "");
                long expiresIn = parseLong(values.getString("expires_in"));
                token.expiresTime = expiresIn > 0 ? System.currentTimeMillis() + expiresIn * 1000L : 0;
                token.refreshToken = values.getString("refresh_token", "");
                token.uid = values.getString("uid", "");
                setResult(RESULT_OK, new Intent().putExtra("weibo_token", token));
                finish();
            }

            @Override
            public void onCancel() {
                cancel();
            }

            @Override
            public void onError() {
                cancel();
            }

            @Override
            public void onSsoFailed() {
                cancel();
            }
        });
        ssoHandler.authorize();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Missing or non-numeric text yields 0 instead of throwing.
     */
    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ssoHandler.onActivityResult(requestCode, resultCode, data);
    }
}
