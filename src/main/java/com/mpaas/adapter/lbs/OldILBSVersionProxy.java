/*
 * Serves MPLBSAdapter for the older location build, which has no MPLocationService. The check-in
 * and reverse geocoding methods always throw UnsupportedOperationException, so callers of those
 * adapter methods receive that exception. Once-only location requests work as in
 * NewLBSVersionProxy: the listener is wrapped, and the same MPRequestParams fields are passed in
 * the same order to the LBSLocationManagerProxy singleton.
 */
package com.mpaas.adapter.lbs;

import android.content.Context;

import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobile.mpaas.adapter.MPRequestParams;

public class OldILBSVersionProxy implements ILBSVersionProxy {

    @Override
    public void userCheckInWithLastKnownLocation(String frequent_point_id) {
        // Fails at once without calling any location service; the message names the unsupported
        // operation.
        throw new UnsupportedOperationException("this lbs build version not support userCheckInWithLastKnownLocation");
    }

    @Override
    public void userCheckIn(double latitude, double longitude, String frequent_point_id) {
        throw new UnsupportedOperationException("this lbs build version not support userCheckIn");
    }

    @Override
    public ReGeocodeResult doRequestGeo(double latitude, double longitude, int areaLevel) {
        throw new UnsupportedOperationException("this lbs build version not support doRequestGeo");
    }

    @Override
    public void doRequestOnceLocation(Context context, MPLBSAdapterLocationListener listener, MPRequestParams miscParams) {
        LBSLocationManagerProxy locManager = LBSLocationManagerProxy.getInstance();
        locManager.requestOnceLocation(context,
                MPLBSAdapter.wrap(listener),
                miscParams.getBizType(),
                MPLBSAdapter.isH5(miscParams.isH5()),
                miscParams.getCacheTime(),
                miscParams.getOverTime(),
                false,
                miscParams.isNeedSpeed(),
                miscParams.isHighAccuracy(),
                miscParams.isWifiScan(),
                miscParams.isLocationFromAmapApp());
    }

    @Override
    public void doRequestOnceLocationWithGeo(Context context, MPLBSAdapterLocationListener listener, MPRequestParams miscParams) {
        LBSLocationManagerProxy locManager = LBSLocationManagerProxy.getInstance();
        // Same call as doRequestOnceLocation, but with true in the seventh position.
        locManager.requestOnceLocation(context,
                MPLBSAdapter.wrap(listener),
                miscParams.getBizType(),
                MPLBSAdapter.isH5(miscParams.isH5()),
                miscParams.getCacheTime(),
                miscParams.getOverTime(),
                true,
                miscParams.isNeedSpeed(),
                miscParams.isHighAccuracy(),
                miscParams.isWifiScan(),
                miscParams.isLocationFromAmapApp());
    }
}
