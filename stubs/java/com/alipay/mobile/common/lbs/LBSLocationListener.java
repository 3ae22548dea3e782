/* Stand-in for the mPaaS LBS SDK's location listener. */
package com.alipay.mobile.common.lbs;

/** Result of a location request. */
public interface LBSLocationListener {
    void onLocationUpdate(LBSLocation location);

    void onLocationFailed(int errorCode);
}
