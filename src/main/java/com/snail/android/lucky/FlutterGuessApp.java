/*
 * Opens a Flutter screen in a new engine whenever this micro-application is started or restarted,
 * picking the screen's initial route from the launch bundle. onCreate only stores the bundle and
 * onStart reads that stored copy, so onCreate must come first; onRestart replaces the stored
 * bundle and launches with the new one. An explicit "route" wins over action "top", and anything
 * else falls back to a detail route built from "activityId" and "itemType". Any failure while
 * building or launching is logged and swallowed, so no screen opens.
 */
package com.snail.android.lucky;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.snail.android.lucky.activities.LSFlutterFragmentActivity;

import io.flutter.embedding.android.FlutterFragmentActivity;

public class FlutterGuessApp extends ActivityApplication {
    /**
     * Launch arguments from the latest onCreate or onRestart, read again by onStart.
     */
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
        startGuessActivity(savedBundle);
    }

    @Override
    protected void onRestart(Bundle bundle) {
        this.savedBundle = bundle;
        startGuessActivity(bundle);
    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }

    private void startGuessActivity(Bundle bundle) {
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        try {
            // A null bundle throws here; the catch below logs it and no screen is launched.
            String action = bundle.getString("action");
            String route = bundle.getString("route");
            String targetUrl;
            if (!TextUtils.isEmpty(route)) {
                // The route arrives percent-encoded, e.g. "guess_detail%3FactivityId%3D7" decodes
                // to "guess_detail?activityId=7".
                targetUrl = Uri.decode(route);
            } else if (TextUtils.equals(action, "top")) {
                targetUrl = "guess_top";
            } else {
                String activityId = bundle.getString("activityId");
                String itemType = bundle.getString("itemType");
                // Absent keys are concatenated as the text "null", e.g. activityId "42" with no
                // itemType gives "guess_detail?activityId=42&itemType=null".
                targetUrl = "guess_detail?activityId="+activityId+"&itemType="+itemType;
            }
            // The intent is built from the application context but is started from the current top
            // activity, not from the application context.
            Intent intent = new FlutterFragmentActivity.NewEngineIntentBuilder(LSFlutterFragmentActivity.class)
                    .initialRoute(targetUrl).build(application);
            ((Activity)getMicroApplicationContext().getTopActivity().get()).startActivity(intent);
        } catch (Throwable throwable) {
            LoggerFactory.getTraceLogger().error("FlutterGuessApp", "doStartActivity", throwable);
        }
    }
}
