/*
 * Serves MPLBSAdapter when the newer location build is used. Check-in and reverse geocoding go
 * directly to the static MPLocationService methods. Once-only location requests go to the
 * LBSLocationManagerProxy singleton, with the listener wrapped by MPLBSAdapter.wrap. The two
 * request methods pass the same MPRequestParams fields in the same order and differ only in the
 * seventh argument: false for the plain request, true for the one named with Geo.
 */
package com.mpaas.adapter.lbs;

import android.content.Context;

import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobile.mpaas.MPLocationService;
import com.alipay.mobile.mpaas.adapter.MPRequestParams;

class NewLBSVersionProxy implements ILBSVersionProxy {

    @Override
    public void userCheckInWithLastKnownLocation(String frequent_point_id) {
        MPLocationService.userCheckInWithLastKnownLocation(frequent_point_id);
    }

    @Override
    public void userCheckIn(double latitude, double longitude, String frequent_point_id) {
        MPLocationService.userCheckIn(latitude, longitude, frequent_point_id);
    }

    @Override
    public ReGeocodeResult doRequestGeo(double latitude, double longitude, int areaLevel) {
        return MPLocationService.doRequestGeo(latitude, longitude, areaLevel);
    }

    @Override
    public void doRequestOnceLocation(Context context, MPLBSAdapterLocationListener listener, MPRequestParams params) {
        LBSLocationManagerProxy locManager = LBSLocationManagerProxy.getInstance();
        locManager.requestOnceLocation(context,
                MPLBSAdapter.wrap(listener),
                params.getBizType(),
                MPLBSAdapter.isH5(params.isH5()),
                params.getCacheTime(),
                params.getOverTime(),
                false,
                params.isNeedSpeed(),
                params.isHighAccuracy(),
                params.isWifiScan(),
                params.isLocationFromAmapApp());
    }

    @Override
    public void doRequestOnceLocationWithGeo(Context context, MPLBSAdapterLocationListener listener, MPRequestParams params) {
        LBSLocationManagerProxy locManager = LBSLocationManagerProxy.getInstance();
        locManager.requestOnceLocation(context,
                MPLBSAdapter.wrap(listener),
                params.getBizType(),
                MPLBSAdapter.isH5(params.isH5()),
                params.getCacheTime(),
                params.getOverTime(),
                true,
                params.isNeedSpeed(),
                params.isHighAccuracy(),
                params.isWifiScan(),
                params.isLocationFromAmapApp());
    }
}
