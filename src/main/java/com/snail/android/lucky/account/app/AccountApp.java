/*
 * Entry point for the account micro app. The launch bundle is kept in onCreate and routed in
 * onStart or onRestart: its "action" string picks an activity, defaulting to LoginActivity. A
 * login route first tries one-key login when that SDK is available, opening LoginActivity only if
 * it fails.
 */
package com.snail.android.lucky.account.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.snail.android.lucky.account.activity.CompleteInfoActivity;
import com.snail.android.lucky.account.activity.LoginActivity;
import com.snail.android.lucky.account.activity.UpdateAvatarActivity;
import com.snail.android.lucky.account.activity.VerifyCaptchaActivity;
import com.snail.android.lucky.account.onekey.OneKeyLoginAuth;

public class AccountApp extends ActivityApplication {

    /**
     * Launch arguments from the most recent onCreate or onRestart; may be null.
     */
    private Bundle savedBundle;

    @Override
    public String getEntryClassName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Only stores the bundle; routing waits for onStart.
        savedBundle = bundle;
    }

    @Override
    protected void onStart() {
        routeAction(savedBundle);
    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }

    @Override
    protected void onRestart(Bundle bundle) {
        savedBundle = bundle;
        routeAction(bundle);
    }

    private void launchActivity(Context applicationContext, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(applicationContext, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        // Needed because the intent is built on the application context rather than an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getMicroApplicationContext().startActivity(this, intent);
    }

    private void routeAction(final Bundle bundle) {
        final Context applicationContext = LauncherApplicationAgent.getInstance().getApplicationContext();
        String action = "";
        if (null != bundle) {
            // getString may return null; TextUtils.isEmpty treats null and "" alike, so both route
            // to login.
            action = bundle.getString("action");
        }
        Class<?> clazz = null;
        if (TextUtils.isEmpty(action)) {
            clazz = LoginActivity.class;
        } else if ("update".equals(action)) {
            clazz = CompleteInfoActivity.class;
            // bundle is non-null here because a non-empty action came from it; the flag is written
            // into the same bundle that is later copied into the intent's extras.
            bundle.putInt("needSkip", 0);
        } else if ("updateAvatar".equals(action)) {
            clazz = UpdateAvatarActivity.class;
        } else if ("validate".equals(action)) {
            clazz = VerifyCaptchaActivity.class;
        }
        // Unknown actions, e.g. "foo", leave clazz null and also land on LoginActivity.
        if (null == clazz) {
            clazz = LoginActivity.class;
        }
        // Try one-key login first; fall back to the login page if it fails
        if (OneKeyLoginAuth.getInstance().isSdkAvailable() && clazz == LoginActivity.class) {
            // Final copy so the anonymous callback can capture it.
            final Class<?> finalClazz = clazz;
            OneKeyLoginAuth.getInstance().login(new OneKeyLoginAuth.Callback() {
                @Override
                public void runAfterLoginFailed() {
                    launchActivity(applicationContext, finalClazz, bundle);
                }
            });
        } else {
            launchActivity(applicationContext, clazz, bundle);
        }
    }
}
