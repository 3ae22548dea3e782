/* Stand-in for the H5 container (Nebula): a session, the pages of one H5 app opened one over another. */
package com.alipay.mobile.h5container.api;

import java.util.Stack;

/** The pages of one session, oldest first. */
public interface H5Session {
    Stack<H5Page> getPages();

    /** The session's scenario; none here. */
    default H5Scenario getScenario() {
        return null;
    }

    /** Records the service worker that serves this session. */
    default void setServiceWorkerID(String workerId) {
    }
}
