/* Stand-in for the Nebula H5 container engine library: H5AliPayUaProvider. */
package com.alipay.mobile.nebula.provider;

/** H5AliPayUaProvider. */
public interface H5AliPayUaProvider {

    public default String getUa(String p0) {
        return null;
    }
}
