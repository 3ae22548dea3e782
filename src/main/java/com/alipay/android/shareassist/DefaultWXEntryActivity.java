package com.alipay.android.shareassist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Callback activity for WeChat: hands the intent WeChat started it with to WeixinResponseHelper,
 * which tells the share listener and closes the activity. Apps subclass it as their
 * wxapi.WXEntryActivity.
 */
public class DefaultWXEntryActivity extends Activity {

    private final WeixinResponseHelper helper = new WeixinResponseHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper.receive(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        helper.receive(this);
    }
}
