package com.alipay.mobile.mpaas;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

import java.util.List;
import java.util.Locale;

/**
 * The location service of the mPaaS LBS version: user check-ins and reverse geocoding. Its
 * presence marks the "new" LBS version for MPLBSAdapter. There is no check-in server in this
 * app, so check-ins are only logged; reverse geocoding asks the system geocoder.
 */
public final class MPLocationService {
    private static final String TAG = "MPLocationService";

    private MPLocationService() {
    }

    public static void userCheckInWithLastKnownLocation(String frequentPointId) {
        LoggerFactory.getTraceLogger().info(TAG, "userCheckInWithLastKnownLocation, pointId=" + frequentPointId);
    }

    public static void userCheckIn(double latitude, double longitude, String frequentPointId) {
        LoggerFactory.getTraceLogger().info(TAG, "userCheckIn, lat=" + latitude + ", lng=" + longitude
                + ", pointId=" + frequentPointId);
    }

    /**
     * The address of the point down to areaLevel (MPLBSAdapter.AREALEVEL_*), or null when none is
     * found. Blocks; call it off the main thread.
     */
    public static ReGeocodeResult doRequestGeo(double latitude, double longitude, int areaLevel) {
        try {
            Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
            if (!Geocoder.isPresent()) {
                return null;
            }
            List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
            if (list == null || list.isEmpty()) {
                return null;
            }
            Address address = list.get(0);
            ReGeocodeResult result = new ReGeocodeResult();
            result.country = address.getCountryName();
            if (areaLevel >= 3) {
                result.province = address.getAdminArea();
            }
            if (areaLevel >= 4) {
                result.city = address.getLocality();
            }
            if (areaLevel >= 5) {
                result.district = address.getSubLocality();
            }
            if (areaLevel >= 10) {
                result.street = address.getThoroughfare();
            }
            result.formatAddress = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
            return result;
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "doRequestGeo", t);
            return null;
        }
    }
}
