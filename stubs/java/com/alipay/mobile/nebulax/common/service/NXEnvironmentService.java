/* Stand-in for the NebulaX engine library: NXEnvironmentService. */
package com.alipay.mobile.nebulax.common.service;

/** NXEnvironmentService. */
public class NXEnvironmentService {
    public boolean isBackgroundRunning() {
    return false;
    }
}
