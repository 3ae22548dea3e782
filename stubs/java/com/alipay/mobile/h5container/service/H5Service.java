/* Stand-in for the H5 container (Nebula): the page service. */
package com.alipay.mobile.h5container.service;

import android.app.Activity;

import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5PageReadyListener;

/**
 * Creates H5 pages to be embedded in the app's own views.
 */
public abstract class H5Service {

    /** Creates a page for bundle's params; listener gets it later on the main thread. */
    public abstract void createPageAsync(Activity activity, H5Bundle bundle, H5PageReadyListener listener);

    /** The live sessions, oldest first: here each live page is shown in its own session. */
    public java.util.Stack<com.alipay.mobile.h5container.api.H5Session> getSessions() {
        java.util.Stack<com.alipay.mobile.h5container.api.H5Session> sessions = new java.util.Stack<>();
        for (final com.alipay.mobile.nebula.container.H5PageImpl page : com.alipay.mobile.nebula.container.H5Container.getPages()) {
            sessions.push(new com.alipay.mobile.h5container.api.H5Session() {
                @Override
                public java.util.Stack<com.alipay.mobile.h5container.api.H5Page> getPages() {
                    java.util.Stack<com.alipay.mobile.h5container.api.H5Page> pages = new java.util.Stack<>();
                    pages.push(page);
                    return pages;
                }
            });
        }
        return sessions;
    }

    /** The newest live session, or null. */
    public com.alipay.mobile.h5container.api.H5Session getTopSession() {
        java.util.Stack<com.alipay.mobile.h5container.api.H5Session> sessions = getSessions();
        return sessions.isEmpty() ? null : sessions.peek();
    }
}
