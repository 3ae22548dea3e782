/* Stand-in for the mPaaS framework's ActivityApplication: a micro-app that opens activities. */
package com.alipay.mobile.framework.app;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The lifecycle a micro-app overrides. */
public abstract class ActivityApplication extends MicroApplication {
    private final List<Activity> activities = new ArrayList<>();

    /** Framework only: the base activities report their creation and destruction. */
    public synchronized void pushActivity(Activity activity) {
        activities.add(activity);
    }

    /** Framework only. */
    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The live activities this micro-app opened, oldest first. */
    public synchronized int getActiveActivityCount() {
        return activities.size();
    }

    public synchronized Activity getActivityAt(int index) {
        return activities.get(index);
    }

    protected abstract void onCreate(Bundle bundle);

    protected abstract void onStart();

    protected abstract void onRestart(Bundle bundle);

    protected abstract void onStop();

    protected abstract void onDestroy(Bundle bundle);

    public abstract String getEntryClassName();

    @Override
    public final void create(Bundle params) {
        onCreate(params);
    }

    @Override
    public final void start() {
        onStart();
    }

    @Override
    public final void restart(Bundle params) {
        onRestart(params);
    }

    @Override
    public final void destroy(Bundle params) {
        onStop();
        onDestroy(params);
    }

    /** The newest live activity this micro-app opened, or null when none is alive. */
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
