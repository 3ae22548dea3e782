/* Stand-in for the mPaaS framework's MicroApplicationContext: micro-apps, services and activities, as the
   app's metainfo (metainfo.properties) and the stand-ins' own list (framework-services.properties) name them. */
package com.alipay.mobile.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.framework.permission.RequestPermissionsResultCallback;
import com.alipay.mobile.framework.service.ext.ExternalService;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Keys of metainfo.properties: {@code app.<appId>} = ActivityApplication class, {@code service.<interface>} =
 * implementation, {@code agent.application} / {@code agent.activity} = launcher agents, {@code pipeline} = start-up
 * Runnables run, in order, once the launcher Activity has started.
 */
public class MicroApplicationContext {
    private static final String TAG = "MicroApplicationContext";
    private static MicroApplicationContext instance;

    private final Application application;
    private final Properties meta = new Properties();
    private final Map<String, Object> services = new HashMap<>();
    private final Map<String, MicroApplication> apps = new HashMap<>();
    private final List<Activity> activities = new ArrayList<>();
    private MicroApplication topApplication;
    private RequestPermissionsResultCallback permissionsCallback;
    private boolean started;
    private int startedActivities;

    private MicroApplicationContext(Application application) {
        this.application = application;
        load("framework-services.properties");
        load("metainfo.properties");
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { activities.add(activity); }
            @Override public void onActivityStarted(Activity activity) { startedActivities++; }
            @Override public void onActivityResumed(Activity activity) {
                activities.remove(activity);
                activities.add(activity);
            }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { startedActivities--; }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { activities.remove(activity); }
        });
    }

    /** The one context of this Application. */
    public static synchronized MicroApplicationContext of(Application application) {
        if (instance == null || instance.application != application) {
            instance = new MicroApplicationContext(application);
        }
        return instance;
    }

    private void load(String name) {
        try (InputStream in = MicroApplicationContext.class.getClassLoader().getResourceAsStream(name)) {
            if (in != null) {
                meta.load(in);
            }
        } catch (IOException e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
    }

    /** True while no Activity of the app is started. */
    public boolean isInBackground() {
        return startedActivities <= 0;
    }

    /** True on the first call only: the client has started. */
    public synchronized boolean markStarted() {
        boolean first = !started;
        started = true;
        return first;
    }

    /** A metainfo value, or null. */
    public String getMetaInfo(String key) {
        return meta.getProperty(key);
    }

    public Application getApplicationContext() {
        return application;
    }

    /** The service registered under this interface name, created on first use; null when none is. */
    public synchronized <T> T findServiceByInterface(String name) {
        Object service = services.get(name);
        String impl = meta.getProperty("service." + name);
        if (service == null && impl != null) {
            try {
                service = Class.forName(impl).getDeclaredConstructor().newInstance();
                services.put(name, service);
                if (service instanceof ExternalService) {
                    ((ExternalService) service).attach(this);
                }
            } catch (ReflectiveOperationException e) {
                LoggerFactory.getTraceLogger().error(TAG, "service " + name, e);
            }
        }
        @SuppressWarnings("unchecked") T t = (T) service;
        return t;
    }

    /** Registers a service object under an interface name. */
    public synchronized void registerService(String name, Object service) {
        services.put(name, service);
    }

    /** Starts the micro-app of this id, or brings back the running one. */
    public void startApp(String sourceAppId, String appId, Bundle params) {
        String className = appId == null ? null : meta.getProperty("app." + appId);
        if (className == null) {
            LoggerFactory.getTraceLogger().warn(TAG, "no micro-app with id " + appId);
            return;
        }
        MicroApplication app = apps.get(appId);
        try {
            if (app == null) {
                app = (MicroApplication) Class.forName(className).getDeclaredConstructor().newInstance();
                app.attach(this, appId, sourceAppId);
                apps.put(appId, app);
                topApplication = app;
                app.create(params);
                app.start();
            } else {
                topApplication = app;
                app.restart(params);
            }
        } catch (ReflectiveOperationException e) {
            LoggerFactory.getTraceLogger().error(TAG, "startApp " + appId, e);
        }
    }

    public MicroApplication findAppById(String appId) {
        return apps.get(appId);
    }

    /** The micro-app that opened the top Activity, or null. */
    public MicroApplication findTopRunningApp() {
        Activity top = getTopActivity().get();
        for (MicroApplication app : apps.values()) {
            if (app instanceof ActivityApplication) {
                ActivityApplication activityApp = (ActivityApplication) app;
                for (int i = 0; i < activityApp.getActiveActivityCount(); i++) {
                    if (activityApp.getActivityAt(i) == top) {
                        return app;
                    }
                }
            }
        }
        return null;
    }

    public MicroApplication getTopApplication() {
        return topApplication;
    }

    /** The Activity last resumed (its reference holds null when none is alive). */
    public WeakReference<Activity> getTopActivity() {
        return new WeakReference<>(activities.isEmpty() ? null : activities.get(activities.size() - 1));
    }

    public void startActivity(MicroApplication app, Intent intent) {
        if (app != null) {
            topApplication = app;
        }
        Context context = getTopActivity().get();
        if (context == null) {
            context = application;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startActivityForResult(MicroApplication app, Intent intent, int requestCode) {
        if (app != null) {
            topApplication = app;
        }
        Activity top = getTopActivity().get();
        if (top != null) {
            top.startActivityForResult(intent, requestCode);
        } else {
            startActivity(app, intent);
        }
    }

    /** Asks the top Activity for permissions; the answer reaches the callback through the base activities. */
    public void requestPermissions(String[] permissions, int requestCode, RequestPermissionsResultCallback callback) {
        Activity top = getTopActivity().get();
        if (top == null) {
            return;
        }
        permissionsCallback = callback;
        top.requestPermissions(permissions, requestCode);
    }

    /** Called by the base activities with a permission answer. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RequestPermissionsResultCallback callback = permissionsCallback;
        permissionsCallback = null;
        if (callback != null) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The external service registered under this interface name (services live in one registry here). */
    public <T> T getExtServiceByInterface(String name) {
        return findServiceByInterface(name);
    }

    /** Starts an Activity of another app (e.g. the SMS app) for this micro-app. */
    public void startExtActivity(MicroApplication app, Intent intent) {
        startActivity(app, intent);
    }

    /** Starts the Activity of this class name for a result. */
    public void startActivityForResult(MicroApplication app, String className, int requestCode) {
        startActivityForResult(app, new Intent().setClassName(application, className), requestCode);
    }
}
