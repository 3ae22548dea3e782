/* Stand-in for the mPaaS framework's BaseFragmentActivity: a FragmentActivity bound to the micro-app that opened it. */
package com.alipay.mobile.framework.app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;

/** Knows its micro-app and the framework context. */
public class BaseFragmentActivity extends FragmentActivity {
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

    public void toast(String msg, int period) {
        Toast.makeText(this, msg, period).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mMicroApplicationContext.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
