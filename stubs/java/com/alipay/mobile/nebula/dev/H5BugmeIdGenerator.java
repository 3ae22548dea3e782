/* Stand-in for the Nebula H5 container: ids for the debug tool. */
package com.alipay.mobile.nebula.dev;

import com.alipay.mobile.h5container.api.H5Page;

import java.util.concurrent.atomic.AtomicInteger;

/** Ids of pages and requests for the debug tool. */
public class H5BugmeIdGenerator {

    private static final AtomicInteger REQUEST_ID = new AtomicInteger();

    public static String getBugmeViewId(H5Page page) {
        return page == null ? "" : "view_" + page.getPageId();
    }

    public static int nextRequestId() {
        return REQUEST_ID.incrementAndGet();
    }
}
