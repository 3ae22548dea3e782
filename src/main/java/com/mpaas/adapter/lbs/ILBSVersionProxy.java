package com.mpaas.adapter.lbs;

import android.content.Context;

import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobile.mpaas.adapter.MPRequestParams;

/** The location calls of MPLBSAdapter, served by the LBS build found at run time. */
interface ILBSVersionProxy {
    void userCheckInWithLastKnownLocation(String frequent_point_id);

    void userCheckIn(double latitude, double longitude, String frequent_point_id);

    ReGeocodeResult doRequestGeo(double latitude, double longitude, int areaLevel);

    void doRequestOnceLocation(Context context, MPLBSAdapterLocationListener listener, MPRequestParams params);

    void doRequestOnceLocationWithGeo(Context context, MPLBSAdapterLocationListener listener, MPRequestParams params);
}
