/* Stand-in for the mini-app layer of the H5 container (Nebula app proxy): a result callback. */
package com.alipay.mobile.nebulaappproxy.utils;

/** Receives one result. */
public interface Callback<T> {
    void callback(T result);
}
