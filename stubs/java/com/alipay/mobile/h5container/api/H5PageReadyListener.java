/* Stand-in for the H5 container (Nebula): callback of asynchronous page creation. */
package com.alipay.mobile.h5container.api;

/**
 * Receives the created page, or null when it could not be created.
 */
public interface H5PageReadyListener {
    void getH5Page(H5Page page);
}
