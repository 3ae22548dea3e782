/*
 * Micro application whose only job is to bring up MainActivity. onCreate starts it with the
 * preload bundle, and every onRestart starts it again with the new bundle. onStart only logs, and
 * onStop and onDestroy do nothing. The top-activity check in onRestart only logs whether
 * MainActivity is already alive on top; it does not skip or change the restart.
 */
package com.snail.android.lucky.launcher.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.snail.android.lucky.launcher.MainActivity;
import com.snail.android.lucky.launcher.helper.LauncherHelper;

import java.lang.ref.WeakReference;

public class LauncherApp extends ActivityApplication {
    @Override
    protected void onCreate(Bundle preloadData) {
        startMainActivity(preloadData);
    }

    @Override
    protected void onStart() {
        LoggerFactory.getTraceLogger().info("LauncherApp", "onStart");
    }

    @Override
    protected void onRestart(Bundle bundle) {
        if (getMicroApplicationContext().getTopActivity() != null) {
            // The top activity is held weakly, so get() may return null once it has been
            // collected.
            WeakReference<Activity> wf = getMicroApplicationContext().getTopActivity();
            Activity activityTempStart = wf.get();
            LoggerFactory.getTraceLogger().info("LauncherApp", String.valueOf(activityTempStart));
            // The && stops before getComponentName unless isActivityAlive accepts the activity.
            // The class name is matched without regard to case.
            if (LauncherHelper.isActivityAlive(activityTempStart) && "com.snail.android.lucky.launcher.MainActivity".equalsIgnoreCase(activityTempStart.getComponentName().getClassName())) {
                LoggerFactory.getTraceLogger().info("LauncherApp", "首页存在");
            }
        }

        LoggerFactory.getTraceLogger().info("LauncherApp", "doStartApp");
        startMainActivity(bundle);

    }

    @Override
    protected void onStop() {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }

    @Override
    public String getEntryClassName() {
        return null;
    }

    /**
     * Every start, from onCreate or onRestart, copies the launch bundle into the intent as extras.
     * The launcher agent starts this app with a bundle holding only appClearTop.
     */
    private void startMainActivity(Bundle bundle) {
        Intent intent = new Intent(LauncherApplicationAgent.getInstance().getApplicationContext(), MainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        getMicroApplicationContext().startActivity(this, intent);
    }
}
