/*
 * Micro-application that opens CommentsActivity and passes on the Bundle it was created or
 * restarted with as intent extras. onCreate only stores the Bundle and onStart reads it, so
 * creation must come before start. onRestart replaces the stored Bundle and relaunches at once;
 * stop and destroy do nothing.
 */
package com.snail.android.lucky.square.app;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.snail.android.lucky.square.ui.activities.CommentsActivity;

public class CommentApp extends ActivityApplication {

    private Bundle savedBundle;

    @Override
    public String getEntryClassName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        savedBundle = bundle;
    }

    @Override
    protected void onStart() {
        startCommentsActivity(savedBundle);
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
        startCommentsActivity(savedBundle);
    }

    private void startCommentsActivity(Bundle bundle) {
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        Intent intent = new Intent(context, CommentsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The launch goes through the micro-application context with this app as the caller, not
        // through the plain Android context.
        getMicroApplicationContext().startActivity(this, intent);
    }
}
