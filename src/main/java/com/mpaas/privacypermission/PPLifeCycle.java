package com.mpaas.privacypermission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Watches the app for the permission gate. From the first activity on it follows the user's
 * consent: as soon as the user has agreed to the terms (now, or already at an activity's start),
 * the gate opens (threads in waitForUserConform go on) and the privacy callbacks are told, once.
 */
public class PPLifeCycle implements Application.ActivityLifecycleCallbacks {
    /** Kept here: the preferences hold their listeners weakly. */
    private SharedPreferences consentPreferences;
    private Context appContext;
    private final SharedPreferences.OnSharedPreferenceChangeListener consentListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
                    checkAgreed(appContext);
                }
            };

    private void checkAgreed(Context context) {
        PermissionGate gate = PermissionGate.getInstance();
        if (gate == null || gate.getPermissionGateCountDownLatch().getCount() == 0) {
            return;
        }
        if (!CommonbizPrivacyUtil.shouldShowTermsOfServiceDialog(context)) {
            gate.getPermissionGateCountDownLatch().countDown();
            gate.notifyPrivacyAgreed();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (consentPreferences == null) {
            appContext = activity.getApplicationContext();
            consentPreferences = CommonbizPrivacyUtil.consentPreferences(appContext);
            consentPreferences.registerOnSharedPreferenceChangeListener(consentListener);
        }
        checkAgreed(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        checkAgreed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
