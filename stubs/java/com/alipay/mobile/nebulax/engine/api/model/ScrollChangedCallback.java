/* Stand-in for the NebulaX engine library: ScrollChangedCallback. */
package com.alipay.mobile.nebulax.engine.api.model;

/** ScrollChangedCallback. */
public interface ScrollChangedCallback {
    void onScroll(int l, int t);
}
