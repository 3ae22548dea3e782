/* Stand-in for the NebulaX engine library: NXHttpResponse. */
package com.alipay.mobile.nebulax.common.network.http;

import java.io.InputStream;

/** NXHttpResponse. */
public class NXHttpResponse {
    public InputStream getResStream() {
    return null;
    }
}
