/*
 * Runnable that ShouldLoadResolver posts to the main thread in debug builds; it shows a short
 * toast through the engine context when shouldLoad blocks a load.
 */
package com.alipay.mobile.nebulax.engine.webview2;

import android.widget.Toast;

import com.alipay.mobile.nebulax.engine.common.env.EngineEnv;

final class ShouldLoadToast  implements Runnable {
    final ShouldLoadResolver resolver;

    ShouldLoadToast(ShouldLoadResolver shouldLoadResolver) {
        this.resolver = shouldLoadResolver;
    }

    @Override
    public final void run() {
        Toast.makeText(EngineEnv.getContext(), "shouldLoad被拦截了!", Toast.LENGTH_SHORT).show();
    }
}
