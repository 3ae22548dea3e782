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
}
