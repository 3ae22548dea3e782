/* Stand-in for the Nebula H5 container: the thread JSAPI events are dispatched on. */
package com.alipay.mobile.h5container.api;

import android.os.Handler;
import android.os.HandlerThread;

/** Gives the handler of the background thread for async JSAPI dispatch. */
public class H5EventDispatchHandler {

    private static Handler asyncHandler;

    public static synchronized Handler getAsyncHandler() {
        if (asyncHandler == null) {
            HandlerThread thread = new HandlerThread("H5AsyncDispatch");
            thread.start();
            asyncHandler = new Handler(thread.getLooper());
        }
        return asyncHandler;
    }
}
