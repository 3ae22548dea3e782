/* Stand-in for the NebulaX engine library: PageLoadErrorPoint. */
package com.alipay.mobile.nebulax.engine.api.extensions.page;

/** PageLoadErrorPoint. */
public interface PageLoadErrorPoint {
    boolean isErrorPageEnabled();
    void onPageLoadError(String url, int errorCode, String message, String shortMessage);
}
