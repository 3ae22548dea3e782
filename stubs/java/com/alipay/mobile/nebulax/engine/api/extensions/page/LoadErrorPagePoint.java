/* Stand-in for the NebulaX engine library: LoadErrorPagePoint. */
package com.alipay.mobile.nebulax.engine.api.extensions.page;

/** LoadErrorPagePoint. */
public interface LoadErrorPagePoint {
    void onLoadErrorPage(String url, int errorCode);
}
