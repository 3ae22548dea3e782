/* Stand-in for the mPaaS map adapter (apmap): a marker image. */
package com.alipay.mobile.apmap.model;

/** An image by resource id. */
public class AdapterBitmapDescriptor {
    private final int resourceId;

    AdapterBitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
