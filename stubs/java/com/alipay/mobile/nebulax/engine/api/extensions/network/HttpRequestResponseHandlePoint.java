/* Stand-in for the H5 engine's (NebulaX) extension point for responses of pages' HTTP requests. */
package com.alipay.mobile.nebulax.engine.api.extensions.network;

import com.alipay.mobile.h5container.api.H5Page;

/** An extension told of the text response of each HTTP request a page makes. */
public interface HttpRequestResponseHandlePoint {
    void onInitialized();

    void onFinalized();

    void onHandleResponse(H5Page page, String url, String text);
}
