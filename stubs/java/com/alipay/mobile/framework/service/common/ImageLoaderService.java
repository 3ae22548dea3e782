/* Stand-in for the mPaaS framework's image loader service type (no implementation is registered here). */
package com.alipay.mobile.framework.service.common;

import com.alipay.mobile.framework.service.ext.ExternalService;

/** Loads an image by URL and reports to the listener; found by interface name in the service registry. */
public abstract class ImageLoaderService extends ExternalService {
    /**
     * Loads the image of the URL for the business, scaled to width x height (-1: original size).
     */
    public abstract void startLoad(String business, String owner, String url, ImageLoaderListener listener,
                                   int width, int height);
}
