/* Stand-in for the NebulaX engine library: NXH5Service. */
package com.alipay.mobile.nebulax.engine.api.proxy;

import java.util.HashMap;

/** NXH5Service. */
public class NXH5Service {
    /** Pushes a message to the page's service worker; there is none here, so it is dropped. */
    public void sendServiceWorkerPushMessage(HashMap<String, String> message) {
    }
}
