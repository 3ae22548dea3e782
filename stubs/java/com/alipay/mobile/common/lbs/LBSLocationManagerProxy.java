/* Stand-in for the mPaaS LBS SDK's location manager: locations come from the system LocationManager. */
package com.alipay.mobile.common.lbs;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Gives one location per request from the system LocationManager: the newest last-known fix of
 * its providers (GPS, network, passive) that is not older than the allowed cache time (0: any
 * age). No address is looked up. Without such a fix, or without the location permission, the
 * listener gets {@link #ERROR_NO_LOCATION} or {@link #ERROR_NO_PERMISSION}. Listeners are called
 * on the main thread.
 */
public class LBSLocationManagerProxy {
    public static final int ERROR_NO_PERMISSION = 12;
    public static final int ERROR_NO_LOCATION = 13;
    private static final LBSLocationManagerProxy INSTANCE = new LBSLocationManagerProxy();

    public static LBSLocationManagerProxy getInstance() {
        return INSTANCE;
    }

    /** The newest last-known fix of any provider, or null. */
    public LBSLocation getLastKnownLocation(Context context) {
        try {
            Location location = newest(context);
            return location == null ? null : toLbsLocation(location);
        } catch (SecurityException e) {
            return null;
        }
    }

    public void requestOnceLocation(Context context, final LBSLocationListener listener, String bizType, String isH5,
                                    long cacheTime, long overTime, boolean needAddress, boolean needSpeed,
                                    boolean highAccuracy, boolean wifiScan, boolean fromAmapApp) {
        int error = 0;
        LBSLocation result = null;
        try {
            Location location = newest(context);
            if (location != null && (cacheTime <= 0 || System.currentTimeMillis() - location.getTime() <= cacheTime)) {
                result = toLbsLocation(location);
            } else {
                error = ERROR_NO_LOCATION;
            }
        } catch (SecurityException e) {
            error = ERROR_NO_PERMISSION;
        }
        final LBSLocation found = result;
        final int code = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (found != null) {
                    listener.onLocationUpdate(found);
                } else {
                    listener.onLocationFailed(code);
                }
            }
        });
    }

    private static Location newest(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    private static LBSLocation toLbsLocation(Location location) {
        LBSLocation lbs = new LBSLocation();
        lbs.setLatitude(location.getLatitude());
        lbs.setLongitude(location.getLongitude());
        lbs.setAccuracy(location.getAccuracy());
        lbs.setLocationtime(location.getTime());
        lbs.setBearing(location.getBearing());
        lbs.setAltitude(location.getAltitude());
        return lbs;
    }
}
