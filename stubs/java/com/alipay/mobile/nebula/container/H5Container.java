/* Stand-in for the H5 container (Nebula): plugin registry, offline apps, page routing and JSAPI dispatch. */
package com.alipay.mobile.nebula.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5CallBack;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.mpaas.nebula.adapter.api.MPNebulaOfflineInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The container's shared state. Pages call JSAPIs through {@link #dispatch}; tests can call it
 * the same way a page does.
 */
public final class H5Container {
    private static final String TAG = "H5Container";
    /** Host suffix of offline app urls: https://&lt;appId&gt;.h5app.local/&lt;page&gt;. */
    public static final String OFFLINE_HOST_SUFFIX = ".h5app.local";
    public static final String EXTRA_APP_ID = "appId";
    public static final String EXTRA_URL = "url";

    private static final List<PluginEntry> PLUGINS = new CopyOnWriteArrayList<>();

    static {
        loadPluginList();
    }
    private static final Map<String, MPNebulaOfflineInfo> OFFLINE_APPS = new ConcurrentHashMap<>();
    private static final List<WeakReference<H5PageImpl>> PAGES = new CopyOnWriteArrayList<>();
    private static H5PluginManagerImpl globalPlugins;

    private H5Container() {
    }

    /** A registered plugin class and the actions it was registered for. */
    public static final class PluginEntry {
        public final String className;
        public final List<String> actions;

        PluginEntry(String className, String[] actions) {
            this.className = className;
            this.actions = actions == null ? Collections.<String>emptyList()
                    : Collections.unmodifiableList(new ArrayList<>(Arrays.asList(actions)));
        }
    }

    // ---- plugins ----

    /**
     * The container's own plugin list, h5-plugins.properties on the class path: one line per plugin,
     * {@code <class>=<bundle>|<scope>|<action>,<action>...}, registered before any page asks.
     */
    private static void loadPluginList() {
        java.util.Properties list = new java.util.Properties();
        try (java.io.InputStream in = H5Container.class.getClassLoader().getResourceAsStream("h5-plugins.properties")) {
            if (in != null) {
                list.load(in);
            }
        } catch (java.io.IOException e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
        for (String className : list.stringPropertyNames()) {
            String[] parts = list.getProperty(className).split("\\|");
            registerPlugin(className, parts[0], parts[1], parts[2].split(","));
        }
    }

    /**
     * Records className for actions; a second registration of the same class replaces the first.
     * The bundle name and scope are not kept here.
     */
    public static synchronized void registerPlugin(String className, String bundleName, String scope, String[] actions) {
        if (TextUtils.isEmpty(className)) {
            return;
        }
        for (PluginEntry e : PLUGINS) {
            if (e.className.equals(className)) {
                PLUGINS.remove(e);
            }
        }
        PLUGINS.add(new PluginEntry(className, actions));
    }

    /** The registered plugins, live; iterating it walks a snapshot (copy-on-write list). */
    static List<PluginEntry> getRegisteredPlugins() {
        return PLUGINS;
    }

    /** The class registered for action, or null. */
    public static String findPluginClass(String action) {
        for (PluginEntry e : PLUGINS) {
            if (e.actions.contains(action)) {
                return e.className;
            }
        }
        return null;
    }

    /** Creates a plugin by class name (no-arg constructor); null if that fails. */
    static H5Plugin instantiate(String className) {
        try {
            Object o = Class.forName(className).newInstance();
            if (o instanceof H5Plugin) {
                return (H5Plugin) o;
            }
            LoggerFactory.getTraceLogger().warn(TAG, className + " is not an H5Plugin");
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "cannot create plugin " + className, t);
        }
        return null;
    }

    // ---- offline apps and urls ----

    public static void addOfflinePackage(MPNebulaOfflineInfo info) {
        if (info != null && info.getAppId() != null) {
            OFFLINE_APPS.put(info.getAppId(), info);
        }
    }

    public static MPNebulaOfflineInfo getOfflinePackage(String appId) {
        return appId == null ? null : OFFLINE_APPS.get(appId);
    }

    /**
     * The url to load: an absolute url as is; for an app id with an offline package,
     * https://&lt;appId&gt;.h5app.local/&lt;page&gt; (page defaults to index.html); otherwise null.
     */
    public static String resolveUrl(String appId, String url) {
        if (!TextUtils.isEmpty(url) && (url.contains("://") || url.startsWith("about:")
                || url.startsWith("data:") || url.startsWith("javascript:"))) {
            return url;
        }
        if (getOfflinePackage(appId) == null) {
            return null;
        }
        String page = TextUtils.isEmpty(url) ? "/index.html" : (url.startsWith("/") ? url : "/" + url);
        return "https://" + appId + OFFLINE_HOST_SUFFIX + page;
    }

    // ---- opening pages ----

    /** Opens app appId in an {@link H5ContainerActivity}; extras: params + appId + url (resolved). */
    public static void startApp(String appId, Bundle params) {
        Bundle extras = params != null ? new Bundle(params) : new Bundle();
        extras.putString(EXTRA_APP_ID, appId);
        String url = resolveUrl(appId, extras.getString(EXTRA_URL));
        if (url != null) {
            extras.putString(EXTRA_URL, url);
        } else {
            LoggerFactory.getTraceLogger().warn(TAG, "no offline package or url for app " + appId);
        }
        open(extras);
    }

    /** Opens url in an {@link H5ContainerActivity}. */
    public static void startUrl(String url, Bundle params) {
        Bundle extras = params != null ? new Bundle(params) : new Bundle();
        extras.putString(EXTRA_URL, url);
        open(extras);
    }

    private static void open(Bundle extras) {
        Context context = topActivity();
        if (context == null) {
            context = LauncherApplicationAgent.getInstance().getApplicationContext();
        }
        Intent intent = new Intent(context, H5ContainerActivity.class);
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Activity topActivity() {
        try {
            WeakReference<Activity> ref = LauncherApplicationAgent.getInstance()
                    .getMicroApplicationContext().getTopActivity();
            Activity a = ref != null ? ref.get() : null;
            return a != null && !a.isFinishing() ? a : null;
        } catch (Throwable t) {
            return null;
        }
    }

    // ---- live pages ----

    static void onPageCreated(H5PageImpl page) {
        PAGES.add(new WeakReference<>(page));
    }

    static void onPageExited(H5PageImpl page) {
        for (WeakReference<H5PageImpl> ref : PAGES) {
            H5PageImpl p = ref.get();
            if (p == null || p == page) {
                PAGES.remove(ref);
            }
        }
    }

    /** Live pages, oldest first. */
    public static List<H5PageImpl> getPages() {
        List<H5PageImpl> list = new ArrayList<>();
        for (WeakReference<H5PageImpl> ref : PAGES) {
            H5PageImpl p = ref.get();
            if (p != null && !p.isExited()) {
                list.add(p);
            }
        }
        return list;
    }

    /** The newest live page shown in activity, or null. */
    public static H5PageImpl findPage(Activity activity) {
        if (activity == null) {
            return null;
        }
        if (activity instanceof H5ContainerActivity && ((H5ContainerActivity) activity).getPage() != null) {
            return ((H5ContainerActivity) activity).getPage();
        }
        List<H5PageImpl> pages = getPages();
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i).getActivity() == activity) {
                return pages.get(i);
            }
        }
        return null;
    }

    // ---- JSAPI dispatch ----

    /**
     * Calls JSAPI action with params as a page in activity would: the newest page shown in
     * activity receives it (its own plugins and the registered ones); with no such page the
     * registered plugins receive it directly. Every result the plugin sends goes to callback
     * (maybe later, from another thread). An action no plugin handles gets
     * {"error":1,"errorMessage":...}. Returns whether a plugin handled the call.
     */
    public static boolean dispatch(Activity activity, String action, JSONObject params, H5CallBack callback) {
        H5PageImpl page = findPage(activity);
        if (page != null) {
            return page.callFromWeb(action, params, callback);
        }
        H5Event event = new H5Event(action, params, activity, null, null);
        return globalPlugins().dispatch(event, new H5BridgeContextImpl(callback));
    }

    /** As {@link #dispatch(Activity, String, JSONObject, H5CallBack)}; returns the first result sent during the call, or null. */
    public static JSONObject dispatch(Activity activity, String action, JSONObject params) {
        final JSONObject[] first = new JSONObject[1];
        dispatch(activity, action, params, new H5CallBack() {
            @Override
            public void onCallBack(JSONObject result) {
                synchronized (first) {
                    if (first[0] == null) {
                        first[0] = result;
                    }
                }
            }
        });
        synchronized (first) {
            return first[0];
        }
    }

    private static synchronized H5PluginManagerImpl globalPlugins() {
        if (globalPlugins == null) {
            globalPlugins = new H5PluginManagerImpl(null);
        }
        return globalPlugins;
    }
}
