/*
 * Opens the settings screen each time this micro-application starts or restarts. When LSFlutter
 * reports Flutter ready, the "/settings" route opens in a new Flutter engine, started from the top
 * activity. Otherwise, or if that path throws anything, the native SettingsActivity is started
 * through the micro-application context.
 */
package com.snail.android.lucky;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.snail.android.lucky.activities.LSFlutterActivity;
import com.snail.android.lucky.activities.SettingsActivity;
import com.snail.android.lucky.api.LSFlutter;

import io.flutter.embedding.android.FlutterActivity;

public class FlutterSettingsApp extends ActivityApplication {
    private Bundle savedBundle;
    @Override
    public String getEntryClassName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        this.savedBundle = bundle;
    }

    @Override
    protected void onStart() {
        startSettingsActivity();
    }

    @Override
    protected void onRestart(Bundle bundle) {
        this.savedBundle = bundle;
        startSettingsActivity();
    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }

    private void startSettingsActivity() {
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        try {
            // Readiness is checked on every start, so the choice between Flutter and native can
            // differ between launches.
            if (LSFlutter.get().isFlutterReady()) {
                Intent intent = new FlutterActivity.NewEngineIntentBuilder(LSFlutterActivity.class)
                        .initialRoute("/settings").build(application);
                ((Activity)getMicroApplicationContext().getTopActivity().get()).startActivity(intent);
            } else {
                Intent settings = new Intent(application, SettingsActivity.class);
                getMicroApplicationContext().startActivity(this, settings);
            }
        } catch (Throwable throwable) {
            // Any throwable from building or launching the Flutter intent lands here, so settings
            // still open in their native form.
            Intent settings = new Intent(application, SettingsActivity.class);
            getMicroApplicationContext().startActivity(this, settings);
        }
    }
}
