/* Stand-in for the H5 container (Nebula core): container-wide helpers. */
package com.alipay.mobile.nebulacore;

import com.alipay.mobile.h5container.api.H5Page;

import java.util.Stack;

/** Container-wide helpers. */
public final class Nebula {
    private Nebula() {
    }

    /** The pages, without pages rendered ahead of time (this container renders none ahead). */
    public static Stack<H5Page> getSessionPagesWithOutPrerender(Stack<H5Page> pages) {
        Stack<H5Page> result = new Stack<>();
        if (pages != null) {
            for (H5Page page : pages) {
                if (page != null && !Boolean.TRUE.equals(page.getExtra("isPrerender"))) {
                    result.push(page);
                }
            }
        }
        return result;
    }

    /** Whether this is a debug build of the container. */
    public static boolean DEBUG = false;

    /** Whether pages are checked for a DSL render; off unless a kernel sets it. */
    public static boolean isDSL = false;

    private static final java.util.concurrent.atomic.AtomicInteger PAGE_ID = new java.util.concurrent.atomic.AtomicInteger();

    /** A new page id, one more than the last. */
    public static int getPageId() {
        return PAGE_ID.incrementAndGet();
    }

    /** Long-press on page images is on for every page. */
    public static boolean enableLongClick(H5Page page) {
        return page != null;
    }

    /** Whether the URL's scheme may open another app; none may here. */
    public static boolean enableOpenScheme(String url, android.os.Bundle params) {
        return false;
    }

    /** Whether a tiny app takes the URL itself; none does here. */
    public static boolean interceptSchemeForTiny(String url, H5Page page) {
        return false;
    }

    /** Opens the URL in the system browser. */
    public static void openInBrowser(H5Page page, String url, android.os.Bundle extras) {
        android.content.Context context = com.alipay.mobile.nebula.util.H5Utils.getContext();
        if (context == null || url == null) {
            return;
        }
        try {
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            android.util.Log.w("Nebula", "openInBrowser " + url, e);
        }
    }

    /** Drops the bridge timing fields from call params. */
    public static void removeBridgeTimeParam(com.alibaba.fastjson.JSONObject params) {
        if (params != null) {
            params.remove("__nbtime");
        }
    }

    /** The script that starts the JS bridge in a page: startup params and the bridge token. */
    public static String loadJsBridge(java.util.Map<String, String> params, String token, int type, int webViewId) {
        String startup = params != null && params.get("startupParams") != null ? params.get("startupParams") : "{}";
        return "window.ALIPAYH5STARTUPPARAMS=" + startup + ";window.__nebula_bridge_token='" + token + "';";
    }

    public static com.alipay.mobile.nebula.provider.H5ProviderManager getProviderManager() {
        return com.alipay.mobile.nebula.util.H5Utils.getH5ProviderManager();
    }

    /** No log handler is installed here. */
    public static Object getH5LogHandler() {
        return null;
    }

    private static final Dispatcher DISPATCHER = new Dispatcher();

    public static Dispatcher getDispatcher() {
        return DISPATCHER;
    }

    private static final BugMeManager BUG_ME = new BugMeManager();

    public static BugMeManager getH5BugMeManager() {
        return BUG_ME;
    }

    private static final Service SERVICE = new Service();

    public static Service getService() {
        return SERVICE;
    }

    /** Sends container events to pages. */
    public static final class Dispatcher {
        public void sendEvent(String event, com.alibaba.fastjson.JSONObject params, H5Page page) {
            if (page != null) {
                page.sendEvent(event, params);
            }
        }
    }

    /** The remote debugging tool; not available here. */
    public static final class BugMeManager {
        public boolean hasAccessToDebug(String url) {
            return false;
        }

        public void setWebViewDebugging(String url, Object webView) {
        }
    }

    /** The container service; no web driver is attached here. */
    public static final class Service {
        public com.alipay.mobile.h5container.api.H5WebDriverHelper getWebDriverHelper() {
            return null;
        }
    }
}
