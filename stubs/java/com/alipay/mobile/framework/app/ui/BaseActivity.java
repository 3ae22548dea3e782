/* Stand-in for the mPaaS framework's BaseActivity: an Activity bound to the micro-app that opened it. */
package com.alipay.mobile.framework.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;

/** Knows its micro-app and the framework context. */
public class BaseActivity extends Activity {
    protected ActivityApplication mApp;
    protected MicroApplicationContext mMicroApplicationContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMicroApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        mApp = MicroAppActivities.bindToTopApp(mMicroApplicationContext, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MicroAppActivities.unbind(mApp, this);
    }

    public ActivityApplication getActivityApplication() {
        return mApp;
    }

    /** Shows a toast; may be called from any thread (it is shown on the main thread). */
    public void toast(final String msg, final int period) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, period).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mMicroApplicationContext.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
