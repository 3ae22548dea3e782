/* Stand-in for the H5 container (Nebula): user agent provider. */
package com.alipay.mobile.nebula.provider;

/**
 * Turns the web view's default user agent into the one pages get.
 */
public interface H5UaProvider {
    String getUa(String oriUa);
}
