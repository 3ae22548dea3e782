/* Stand-in for the UC web kernel's setup: the kernel is never ready. */
package com.alipay.mobile.nebulax.engine.legacy.uc;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.nebulax.common.utils.ExecutorUtils;
import com.alipay.mobile.nebulax.common.utils.NXLogger;

/**
 * Sets up the UC web kernel in the background and reports once whether it is ready. The kernel
 * is not part of this app, so the setup reports false; a stopped setup reports nothing.
 */
public final class UCSetup {

    private final Context context;
    private final Bundle params;
    private final SetupCallback callback;
    private volatile boolean stopped;

    public UCSetup(Context context, Bundle params, SetupCallback callback) {
        this.context = context;
        this.params = params;
        this.callback = callback;
    }

    public void start() {
        ExecutorUtils.execute("URGENT_DISPLAY", new Runnable() {
            @Override
            public void run() {
                if (stopped) {
                    return;
                }
                NXLogger.w("NebulaXEngine.UCSetup", "UC kernel not available");
                if (callback != null) {
                    callback.onSetupResult(false);
                }
            }
        });
    }

    public void stop() {
        stopped = true;
    }

    /** Gets the setup result. */
    public interface SetupCallback {
        void onSetupResult(boolean success);
    }
}
