/* Stand-in for the NebulaX engine library: NXConfigService. */
package com.alipay.mobile.nebulax.common.config;

/** NXConfigService. */
public class NXConfigService {
    /** No config service here: every key has its default value. */
    public String getConfig(String key, String defaultValue) {
    return defaultValue;
    }
}
