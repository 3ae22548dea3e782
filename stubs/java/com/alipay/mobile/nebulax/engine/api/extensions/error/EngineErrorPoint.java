/* Stand-in for the NebulaX engine library: EngineErrorPoint. */
package com.alipay.mobile.nebulax.engine.api.extensions.error;

/** EngineErrorPoint. */
public interface EngineErrorPoint {
    void onError(EngineError error);
}
