package com.alipay.mobile.monitor.track.spm;

import com.alipay.mobile.h5container.api.H5Page;

/**
 * Remembers the page on top, and tells H5 pages from native ones.
 */
public enum SpmMonitor {
    INTANCE;

    private Object topPage;

    public void setmTopPage(Object page) {
        topPage = page;
    }

    public Object getTopPage() {
        return topPage;
    }

    public static boolean isH5Page(Object view) {
        return view instanceof H5Page;
    }
}
