/* Stand-in for the NebulaX engine library: EngineBridge. */
package com.alipay.mobile.nebulax.engine.api.bridge;

import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeContext;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeResponseHelper;

/** EngineBridge. */
public interface EngineBridge {
    void sendToNative(BridgeContext bridgeContext, BridgeResponseHelper bridgeResponseHelper);
}
