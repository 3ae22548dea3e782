/* Stand-in for the mPaaS map adapter (apmap): a camera move. */
package com.alipay.mobile.apmap;

import com.alipay.mobile.apmap.model.AdapterCameraPosition;

/** Moves the camera to a position. */
public class AdapterCameraUpdate {
    final AdapterCameraPosition position;

    AdapterCameraUpdate(AdapterCameraPosition position) {
        this.position = position;
    }
}
