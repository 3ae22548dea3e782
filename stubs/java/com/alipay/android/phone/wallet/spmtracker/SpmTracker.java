/* Stand-in for the mPaaS SPM tracking SDK: page and click/expose events are logged and kept in memory. */
package com.alipay.android.phone.wallet.spmtracker;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Records tracking events; the page last resumed is the top page. */
public final class SpmTracker {
    /** One tracking event. */
    public static final class Event {
        public final String type;
        public final String spmId;
        public final String bizCode;
        public final Map<String, String> params;

        Event(String type, String spmId, String bizCode, Map<String, String> params) {
            this.type = type;
            this.spmId = spmId;
            this.bizCode = bizCode;
            this.params = params;
        }
    }

    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<Event>());
    private static Object topPage;

    private SpmTracker() {
    }

    /** The events recorded so far, oldest first. */
    public static List<Event> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    private static void record(String type, String spmId, String bizCode, Map<String, String> params) {
        EVENTS.add(new Event(type, spmId, bizCode, params));
        LoggerFactory.getTraceLogger().debug("SpmTracker", type + " " + spmId + " " + bizCode + " " + params);
    }

    public static void click(Object view, String spmId, String bizCode) {
        record("click", spmId, bizCode, null);
    }

    public static void click(Object view, String spmId, String bizCode, Map<String, String> params) {
        record("click", spmId, bizCode, params);
    }

    public static void expose(Object view, String spmId, String bizCode) {
        record("expose", spmId, bizCode, null);
    }

    public static void expose(Object view, String spmId, String bizCode, Map<String, String> params) {
        record("expose", spmId, bizCode, params);
    }

    public static void onPageCreate(Object page, String spmId) {
        record("pageCreate", spmId, null, null);
    }

    public static void onPageResume(Object page, String spmId) {
        topPage = page;
        record("pageResume", spmId, null, null);
    }

    public static void onPagePause(Object page, String spmId, String bizCode, Map<String, String> params) {
        record("pagePause", spmId, bizCode, params);
    }

    public static void onPageDestroy(Object page) {
        if (topPage == page) {
            topPage = null;
        }
        record("pageDestroy", page instanceof String ? (String) page : null, null, null);
    }

    public static Object getTopPage() {
        return topPage;
    }
}
