/* Stand-in for the mPaaS process foreground/background watcher. */
package com.alipay.mobile.common.fgbg;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells callbacks when the app moves to the foreground (its first Activity starts) or to the
 * background (its last started Activity stops), with the Activity's class name.
 */
public final class ProcessFgBgWatcher {
    private static ProcessFgBgWatcher instance;

    private final List<FgBgCallback> callbacks = new CopyOnWriteArrayList<>();
    private int started;

    /** Told of moves between foreground and background. */
    public interface FgBgCallback {
        void onMoveToForeground(String processName);

        void onMoveToBackground(String processName);
    }

    private ProcessFgBgWatcher(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) {
                if (started++ == 0) {
                    for (FgBgCallback callback : callbacks) {
                        callback.onMoveToForeground(activity.getClass().getName());
                    }
                }
            }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) {
                if (started > 0 && --started == 0) {
                    for (FgBgCallback callback : callbacks) {
                        callback.onMoveToBackground(activity.getClass().getName());
                    }
                }
            }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    public static synchronized ProcessFgBgWatcher getInstance() {
        if (instance == null) {
            LauncherApplicationAgent agent = LauncherApplicationAgent.getInstance();
            instance = new ProcessFgBgWatcher(agent == null ? null : agent.getApplicationContext());
        }
        return instance;
    }

    public void registerCallback(FgBgCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(FgBgCallback callback) {
        callbacks.remove(callback);
    }
}
