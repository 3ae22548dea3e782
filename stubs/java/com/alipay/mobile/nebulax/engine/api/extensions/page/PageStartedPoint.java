/* Stand-in for the NebulaX engine library: PageStartedPoint. */
package com.alipay.mobile.nebulax.engine.api.extensions.page;

/** PageStartedPoint. */
public interface PageStartedPoint {
    void onStarted(String url);
}
