/*
 * Combines the answers of ShouldLoadUrlPoint extensions for NXWebView.load into one result. A null
 * or empty list, or a list with no false entry, gives true, while the first false ends the scan
 * and gives false. Null entries count as no objection. In debug builds, a blocked load also posts
 * a ShouldLoadToast to the main thread.
 */
package com.alipay.mobile.nebulax.engine.webview2;

import com.alipay.mobile.nebulax.common.utils.ExecutorUtils;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.common.env.EngineEnv;
import com.alipay.mobile.nebulax.kernel.extension.resolver.ResultResolver;

import java.util.List;

final class ShouldLoadResolver implements ResultResolver<Object> {
    final NXWebView nxWebView;

    ShouldLoadResolver(NXWebView webview) {
        nxWebView = webview;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object resolve(List results) {
        if(results != null && !results.isEmpty()) {
            int i = 0;
            while (i < results.size()) {
                Boolean r = (Boolean) results.get(i);
                if(r != null && !r) {
                    if(EngineEnv.isDebug()) {
                        ExecutorUtils.runOnMain((new ShouldLoadToast(this)));
                    }
                    NXLogger.w(nxWebView.logTag, "shouldLoad false in index " + i + " !!!");
                    return false;
                }
                ++i;
            }
            return true;
        } else {
            return true;
        }
    }
}
