/* Stand-in for the NebulaX engine library: ExitCallback. */
package com.alipay.mobile.nebulax.engine.api.model;

/** ExitCallback. */
public interface ExitCallback {
    void afterProcess(boolean exited);
}
