/* Stand-in for the Nebula H5 container engine library: H5WalletWrapper. */
package com.alipay.mobile.nebula.wallet;

import com.alipay.mobile.nebulacore.env.H5Environment;

/** H5WalletWrapper. */
public class H5WalletWrapper {
    public static String getConfigWithProcessCache(String key) {
    return H5Environment.getConfig(key);
    }
}
