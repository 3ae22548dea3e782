package com.alipay.pushsdk.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.PushProxyFactory;
import com.alipay.pushsdk.v2.UtilForProxy;

/**
 * Opened when the user taps a notification a phone maker's channel showed: the channel's proxy
 * reads the message from the Intent, the app's push service gets it as clicked, and the activity
 * closes. An Intent without a message only closes it.
 */
public class MPaaSNcActivity extends Activity {
    private static final String TAG = LogUtil.makeLogTag(MPaaSNcActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
        finish();
    }

    private void handle(Intent intent) {
        NotifierInfo info = PushProxyFactory.getProxy(this).processMessage(intent);
        if (info == null) {
            LogUtil.w(TAG, "no push message in the intent");
            return;
        }
        UtilForProxy.notifyProxyMessage(this, info, true);
    }
}
