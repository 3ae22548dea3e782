/* Stand-in for the NebulaX engine library: GoBackCallback. */
package com.alipay.mobile.nebulax.engine.api.model;

/** GoBackCallback. */
public interface GoBackCallback {
    void afterProcess(boolean handled);
}
