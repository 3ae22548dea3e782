package com.mpaas.adapter.lbs;

import com.alipay.mobile.mpaas.adapter.MPLocation;

/** Result of a location request made through MPLBSAdapter. */
public interface MPLBSAdapterLocationListener {
    void onLocationUpdate(MPLocation location);

    /** The request failed with this code. */
    void onLocationFailed(int errorCode);
}
