/* Stand-in for the Nebula H5 container engine library: H5ProviderManagerImpl. */
package com.alipay.mobile.nebulacore.manager;

import com.alipay.mobile.nebula.provider.H5ProviderManager;
import com.alipay.mobile.nebula.util.H5Utils;

/** H5ProviderManagerImpl: reads and stores providers in {@link H5Utils}. */
public class H5ProviderManagerImpl implements H5ProviderManager {
    private static final H5ProviderManagerImpl INSTANCE = new H5ProviderManagerImpl();

    public static H5ProviderManagerImpl getInstance() {
    return INSTANCE;
    }

    @Override
    public <T> T getProvider(String name) {
    return H5Utils.getProvider(name);
    }

    @Override
    public void setProvider(String name, Object provider) {
    H5Utils.setProvider(name, provider);
    }

    public <T> T getProviderUseCache(String name, boolean useCache) {
    return H5Utils.getProvider(name);
    }
}
