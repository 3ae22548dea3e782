/* Stand-in for the H5 container (Nebula): the page service. */
package com.alipay.mobile.nebula.container;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5PageReadyListener;
import com.alipay.mobile.h5container.service.H5Service;

/**
 * Creates {@link H5PageImpl} pages on the main thread and hands them to the listener
 * (null if creation failed).
 */
public class H5ServiceImpl extends H5Service {

    @Override
    public void createPageAsync(final Activity activity, final H5Bundle bundle, final H5PageReadyListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                H5PageImpl page = null;
                try {
                    page = new H5PageImpl(activity, bundle != null ? bundle.getParams() : null);
                } catch (Throwable t) {
                    LoggerFactory.getTraceLogger().error("H5ServiceImpl", "createPageAsync", t);
                }
                if (listener != null) {
                    listener.getH5Page(page);
                }
            }
        });
    }
}
