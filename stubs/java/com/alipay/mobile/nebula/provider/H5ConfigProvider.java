/* Stand-in for the H5 container (Nebula): the host's switches and settings. */
package com.alipay.mobile.nebula.provider;

/** Settings by key, as text (JSON for lists and maps); null when unset. */
public interface H5ConfigProvider {
    String getConfig(String key);

    /** The setting, as cached for this process: here the same as getConfig. */
    default String getConfigWithProcessCache(String key) {
        return getConfig(key);
    }
}
