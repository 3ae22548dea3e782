/* Stand-in for the H5 container (Nebula): the host's list of its own (inner) mini apps. */
package com.alipay.mobile.nebula.provider;

/** Says whether a mini app is one of the host's own. */
public interface H5TinyAppInnerProvider {
    boolean isInner(String appId);
}
