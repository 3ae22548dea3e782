/* Stand-in for the NebulaX engine library: EngineInitCallback. */
package com.alipay.mobile.nebulax.engine.api.model;

/** EngineInitCallback. */
public interface EngineInitCallback {
    void initResult(boolean success);
}
