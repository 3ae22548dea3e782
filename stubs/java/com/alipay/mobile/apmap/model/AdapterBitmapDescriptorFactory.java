/* Stand-in for the mPaaS map adapter (apmap): makes marker images. */
package com.alipay.mobile.apmap.model;

/** Marker images from resources. */
public final class AdapterBitmapDescriptorFactory {
    private AdapterBitmapDescriptorFactory() {
    }

    public static AdapterBitmapDescriptor fromResource(int resourceId) {
        return new AdapterBitmapDescriptor(resourceId);
    }
}
