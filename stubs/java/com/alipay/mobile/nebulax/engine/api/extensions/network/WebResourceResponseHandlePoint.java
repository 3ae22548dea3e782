/* Stand-in for the H5 engine's (NebulaX) extension point for the web resources pages load. */
package com.alipay.mobile.nebulax.engine.api.extensions.network;

import com.alipay.mobile.h5container.api.H5Page;

/** An extension told of each web resource a page loads: text or not, gzip or not, its bytes and encoding. */
public interface WebResourceResponseHandlePoint {
    void onInitialized();

    void onFinalized();

    void onHandleResponse(H5Page page, String url, boolean textContentType, boolean gzip, byte[] data, String encoding);
}
