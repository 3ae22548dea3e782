/* Stand-in for the H5 container (Nebula): the provider registry. */
package com.alipay.mobile.nebula.provider;

/** Providers the host app gives the container, by name (usually the provider interface's class name). */
public interface H5ProviderManager {
    <T> T getProvider(String name);

    void setProvider(String name, Object provider);
}
