/* Stand-in for the H5 container (Nebula): provider registry. */
package com.alipay.mobile.nebula.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores container providers by name (usually the provider interface's class name).
 */
public final class H5Utils {
    private static final Map<String, Object> PROVIDERS = new ConcurrentHashMap<>();

    private H5Utils() {
    }

    /** Stores provider under name; a null provider removes the entry. */
    public static void setProvider(String name, Object provider) {
        if (name == null) {
            return;
        }
        if (provider == null) {
            PROVIDERS.remove(name);
        } else {
            PROVIDERS.put(name, provider);
        }
    }

    /** The provider stored under name, or the container's own default for it, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T getProvider(String name) {
        if (name == null) {
            return null;
        }
        Object provider = PROVIDERS.get(name);
        return (T) (provider != null ? provider : DEFAULTS.get(name));
    }

    /**
     * The container's own providers, used when the host stores none under the name: the mini-app
     * layer's provider, always present in the container, and the host's sign-in state, the user id
     * the app reports to mPaaS on log-in and log-out.
     */
    private static final Map<String, Object> DEFAULTS = Map.of(
            com.alipay.mobile.nebula.provider.H5TinyAppProvider.class.getName(),
            new com.alipay.mobile.nebulaappproxy.provider.H5TinyAppProviderImpl(),
            com.alipay.mobile.nebula.provider.H5LoginProvider.class.getName(),
            (com.alipay.mobile.nebula.provider.H5LoginProvider) com.mpaas.mas.adapter.api.MPLogger::getUserId);

    // ---- JSON and Bundle reads: absent or wrongly typed values give the default ----

    /** The text under key, or "" when absent. */
    public static String getString(com.alibaba.fastjson.JSONObject json, String key) {
        return getString(json, key, "");
    }

    public static String getString(com.alibaba.fastjson.JSONObject json, String key, String defaultValue) {
        if (json == null || key == null || !json.containsKey(key)) {
            return defaultValue;
        }
        Object value = json.get(key);
        return value instanceof String ? (String) value : (value == null ? defaultValue : String.valueOf(value));
    }

    public static boolean getBoolean(com.alibaba.fastjson.JSONObject json, String key, boolean defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        Object value = json.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return "true".equalsIgnoreCase((String) value) || (!"false".equalsIgnoreCase((String) value) && defaultValue);
        }
        return defaultValue;
    }

    public static int getInt(com.alibaba.fastjson.JSONObject json, String key, int defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        Object value = json.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value instanceof String ? Integer.parseInt((String) value) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int getInt(com.alibaba.fastjson.JSONObject json, String key) {
        return getInt(json, key, 0);
    }

    public static com.alibaba.fastjson.JSONArray getJSONArray(com.alibaba.fastjson.JSONObject json, String key,
                                                             com.alibaba.fastjson.JSONArray defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        Object value = json.get(key);
        if (value instanceof com.alibaba.fastjson.JSONArray) {
            return (com.alibaba.fastjson.JSONArray) value;
        }
        if (value instanceof java.util.List) {
            return new com.alibaba.fastjson.JSONArray((java.util.List<Object>) value);
        }
        return defaultValue;
    }

    public static com.alibaba.fastjson.JSONObject getJSONObject(com.alibaba.fastjson.JSONObject json, String key,
                                                               com.alibaba.fastjson.JSONObject defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        Object value = json.get(key);
        if (value instanceof com.alibaba.fastjson.JSONObject) {
            return (com.alibaba.fastjson.JSONObject) value;
        }
        if (value instanceof java.util.Map) {
            return new com.alibaba.fastjson.JSONObject((java.util.Map<String, Object>) value);
        }
        return defaultValue;
    }

    /** The text under key, or "" when absent. */
    public static String getString(android.os.Bundle bundle, String key) {
        return getString(bundle, key, "");
    }

    public static String getString(android.os.Bundle bundle, String key, String defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public static boolean getBoolean(android.os.Bundle bundle, String key, boolean defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public static int getInt(android.os.Bundle bundle, String key, int defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    // ---- framework access ----

    public static android.content.Context getContext() {
        return com.alipay.mobile.framework.LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    /** A framework service by interface name, or null. */
    public static <T> T findServiceByInterface(String name) {
        return com.alipay.mobile.framework.LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(name);
    }

    /** An external service by interface name, or null. */
    public static <T> T getExtServiceByInterface(String name) {
        return findServiceByInterface(name);
    }

    /** The framework pool of this kind ("IO", "NORMAL", "URGENT", "RPC" ...); NORMAL for unknown kinds. */
    public static java.util.concurrent.Executor getExecutor(String type) {
        com.alipay.mobile.framework.service.common.TaskScheduleService service =
                findServiceByInterface(com.alipay.mobile.framework.service.common.TaskScheduleService.class.getName());
        com.alipay.mobile.framework.service.common.TaskScheduleService.ScheduleType kind;
        try {
            kind = com.alipay.mobile.framework.service.common.TaskScheduleService.ScheduleType.valueOf(type);
        } catch (RuntimeException e) {
            kind = com.alipay.mobile.framework.service.common.TaskScheduleService.ScheduleType.NORMAL;
        }
        return service.acquireExecutor(kind);
    }

    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());

    public static boolean isMain() {
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }

    /** Runs now on the main thread, or posts to it from another thread. */
    public static void runOnMain(Runnable runnable) {
        if (isMain()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnMain(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** The signed-in user's id from the host's login provider, or null when none is signed in. */
    public static String getUserId() {
        com.alipay.mobile.nebula.provider.H5LoginProvider login =
                getProvider(com.alipay.mobile.nebula.provider.H5LoginProvider.class.getName());
        return login == null ? null : login.getUserId();
    }

    /** The container's provider manager, which reads and stores here. */
    public static com.alipay.mobile.nebula.provider.H5ProviderManager getH5ProviderManager() {
        return com.alipay.mobile.nebulacore.manager.H5ProviderManagerImpl.getInstance();
    }

    /** "WIFI", "4G", "3G", "2G", "UNKNOWN" or "NotReachable" (no connection). */
    public static String getNetworkType(android.content.Context context) {
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                    context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NotReachable";
            }
            if (info.getType() == android.net.ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            return info.getType() == android.net.ConnectivityManager.TYPE_MOBILE ? "4G" : "UNKNOWN";
        } catch (Throwable t) {
            return "UNKNOWN";
        }
    }

    // ---- helpers of the NebulaX engine ----

    /** Whether the URL asks for the cross-origin header ("nebula_addcors" in it). */
    public static boolean containNebulaAddcors(String url) {
        return url != null && url.contains("nebula_addcors");
    }

    /** JSAPI timing is not recorded here. */
    public static boolean enableJsApiPerformance() {
        return false;
    }

    /** The text cut to at most 2000 characters for the log. */
    public static String getMaxLogStr(String text) {
        return text == null || text.length() <= 2000 ? text : text.substring(0, 2000);
    }

    /** Landing-page stripping is off here. */
    public static boolean isStripLandingURLEnable(String url, String scene) {
        return false;
    }

    /** The URL without its landing part; unchanged here. */
    public static String getStripLandingURL(String url) {
        return url;
    }

    /** Records a landing redirect in the log. */
    public static void landingMonitor(String url, String schemeUrl, boolean stripped, String scene, String appId,
                                      String publicId, String bizScenario) {
        android.util.Log.d("H5Utils", "landing " + url + " -> " + schemeUrl);
    }

    /** Tiny-app key events are only logged here. */
    public static void handleTinyAppKeyEvent(String type, String event) {
        android.util.Log.d("H5Utils", "tinyAppKeyEvent " + type + " " + event);
    }

    private static String pathOf(String url) {
        if (url == null) {
            return "";
        }
        String path = android.net.Uri.parse(url).getPath();
        return (path == null ? url : path).toLowerCase(java.util.Locale.ROOT);
    }

    public static boolean isCss(String url) {
        return pathOf(url).endsWith(".css");
    }

    public static boolean isJavascript(String url) {
        return pathOf(url).endsWith(".js");
    }

    public static boolean isImage(String url) {
        String p = pathOf(url);
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif")
                || p.endsWith(".webp") || p.endsWith(".bmp") || p.endsWith(".ico") || p.endsWith(".svg");
    }

    /** Whether the app is a debuggable build. */
    public static boolean isDebuggable(android.content.Context context) {
        return context != null
                && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Tiny apps run in the main process here. */
    public static boolean isInTinyProcess() {
        return false;
    }

    /** The number, or 0 when the text is not one. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The number, or 0 when the text is not one. */
    public static long parseLong(String text) {
        try {
            return Long.parseLong(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The JSON object, or null when the text is not one. */
    public static com.alibaba.fastjson.JSONObject parseObject(String text) {
        try {
            return com.alibaba.fastjson.JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The bundle's values as a JSON object (nested bundles as objects). */
    public static com.alibaba.fastjson.JSONObject toJSONObject(android.os.Bundle bundle) {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        if (bundle == null) {
            return json;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            json.put(key, value instanceof android.os.Bundle ? toJSONObject((android.os.Bundle) value) : value);
        }
        return json;
    }

    /** The app's Linux user id. */
    public static int getUid(android.content.Context context) {
        return context == null ? -1 : context.getApplicationInfo().uid;
    }

    /** A switch of the container config; none is on here. */
    public static boolean getConfigBoolean(android.content.Context context, String key) {
        return false;
    }

    /** The JSON array, or null when the text is not one. */
    public static com.alibaba.fastjson.JSONArray parseArray(String text) {
        try {
            return com.alibaba.fastjson.JSON.parseArray(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
