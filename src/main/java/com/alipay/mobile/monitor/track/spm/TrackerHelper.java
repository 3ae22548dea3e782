package com.alipay.mobile.monitor.track.spm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Follows the order of the pages the spm tracker sees, to tell a return to the page just below
 * the top (back) from a return to a deeper one (multistep back), and keeps each page's tracker
 * parameters (page params, chInfo, lanInfo).
 */
public final class TrackerHelper {
    public static final TrackerHelper instance = new TrackerHelper();

    /** Tracker parameters of one page. */
    public static class TrackerParams {
        public String pageParams;
        public String chInfo;
        public String lanInfo;
    }

    /** Page keys, bottom first. */
    private final List<String> stack = new ArrayList<>();
    private final Map<String, TrackerParams> params = new ConcurrentHashMap<>();

    private TrackerHelper() {
    }

    public synchronized void onPageCreate(Object view) {
        String key = SpmUtils.getViewKey(view);
        stack.remove(key);
        stack.add(key);
    }

    /** The page comes on top; pages above it are left. */
    public synchronized void onPageResume(Object view) {
        String key = SpmUtils.getViewKey(view);
        int index = stack.indexOf(key);
        if (index < 0) {
            stack.add(key);
        } else {
            while (stack.size() > index + 1) {
                stack.remove(stack.size() - 1);
            }
        }
    }

    public void onPagePause(Object view) {
    }

    public synchronized void onPageDestroy(String key) {
        stack.remove(key);
        if (key != null) {
            params.remove(key);
        }
    }

    /** Whether the page is the one just below the top. */
    public synchronized boolean checkIsPageBack(Object view) {
        int index = stack.indexOf(SpmUtils.getViewKey(view));
        return index >= 0 && index == stack.size() - 2;
    }

    /** Whether the page is deeper than the one just below the top. */
    public synchronized boolean checkIsMultistepBack(Object view) {
        int index = stack.indexOf(SpmUtils.getViewKey(view));
        return index >= 0 && index < stack.size() - 2;
    }

    public void setTrackerParams(Object view, TrackerParams trackerParams) {
        String key = SpmUtils.getViewKey(view);
        if (key == null) {
            return;
        }
        if (trackerParams == null) {
            params.remove(key);
        } else {
            params.put(key, trackerParams);
        }
    }

    public TrackerParams getTrackerParams(Object view) {
        String key = SpmUtils.getViewKey(view);
        return key == null ? null : params.get(key);
    }
}
