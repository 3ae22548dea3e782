/* Part of the stand-in for the mPaaS framework's base activities: the micro-app binding they share. */
package com.alipay.mobile.framework.app.ui;

import android.app.Activity;

import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;

/** Binds a base activity to the micro-app that opened it and unbinds it again. */
final class MicroAppActivities {
    private MicroAppActivities() {
    }

    /** Reports the activity to the top micro-app when that opens activities; returns that app, or null. */
    static ActivityApplication bindToTopApp(MicroApplicationContext context, Activity activity) {
        if (!(context.getTopApplication() instanceof ActivityApplication)) {
            return null;
        }
        ActivityApplication app = (ActivityApplication) context.getTopApplication();
        app.pushActivity(activity);
        return app;
    }

    /** Reports the activity's destruction to its micro-app, if it has one. */
    static void unbind(ActivityApplication app, Activity activity) {
        if (app != null) {
            app.removeActivity(activity);
        }
    }
}
