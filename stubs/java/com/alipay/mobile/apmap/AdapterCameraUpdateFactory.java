/* Stand-in for the mPaaS map adapter (apmap): makes camera moves. */
package com.alipay.mobile.apmap;

import com.alipay.mobile.apmap.model.AdapterCameraPosition;

/** Camera moves. */
public final class AdapterCameraUpdateFactory {
    private AdapterCameraUpdateFactory() {
    }

    public static AdapterCameraUpdate newCameraPosition(AdapterCameraPosition position) {
        return new AdapterCameraUpdate(position);
    }
}
