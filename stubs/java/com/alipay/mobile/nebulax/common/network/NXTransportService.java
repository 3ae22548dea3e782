/* Stand-in for the NebulaX engine library: NXTransportService. */
package com.alipay.mobile.nebulax.common.network;

import com.alipay.mobile.nebulax.common.network.http.NXHttpRequest;
import com.alipay.mobile.nebulax.common.network.http.NXHttpResponse;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/** NXTransportService. */
public class NXTransportService {
    /** No network transport here: every request fails. */
    public NXHttpResponse httpRequest(NXHttpRequest request) throws InterruptedException, ExecutionException, IOException {
    throw new IOException("transport not available");
    }
}
