/* Stand-in for the Nebula H5 container engine library: H5ProviderManagerImpl. */
package com.alipay.mobile.nebulacore.manager;

import com.alipay.mobile.nebula.util.H5Utils;

/** H5ProviderManagerImpl. */
public class H5ProviderManagerImpl {
    private static final H5ProviderManagerImpl INSTANCE = new H5ProviderManagerImpl();

    public static H5ProviderManagerImpl getInstance() {
    return INSTANCE;
    }

    public <T> T getProvider(String name) {
    return H5Utils.getProvider(name);
    }

    public <T> T getProviderUseCache(String name, boolean useCache) {
    return H5Utils.getProvider(name);
    }
}
