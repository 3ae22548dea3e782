/* Stand-in for the Nebula H5 container engine library: H5EnvProvider. */
package com.alipay.mobile.nebula.provider;

import android.os.Bundle;

/** H5EnvProvider. */
public interface H5EnvProvider {

    public default String getLanguage() {
        return null;
    }

    public default String getProductVersion() {
        return null;
    }

    public default String getRpcUrl() {
        return null;
    }

    public default boolean goToSchemeService(String p0, Bundle p1) {
        return false;
    }

    public default boolean isConcaveScreen() {
        return false;
    }
}
