/*
 * Static entry point for location services that hides which location library build is present.
 * Version-specific calls go through one ILBSVersionProxy, which LBSVersionProxyFactory creates on
 * first use and which is cached in a volatile field. Once-only location requests wrap the caller's
 * MPLBSAdapterLocationListener in LBSLocationListenerWrapper, which converts each LBSLocation to
 * an MPLocation. The AREALEVEL methods supply the areaLevel values for doRequestGeo, and isH5
 * turns a flag into the string form that the location manager takes.
 */
package com.mpaas.adapter.lbs;

import android.content.Context;
import android.support.annotation.WorkerThread;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobile.mpaas.adapter.MPLocation;
import com.alipay.mobile.mpaas.adapter.MPRequestParams;

public class MPLBSAdapter {

    /**
     * Checks at runtime that the logging class can be loaded, so the wrapper logs only when it is
     * present; a missing class prints the stack trace and yields false.
     */
    private static boolean hasLoggerFactory() {
        boolean has = false;
        try {
            Class logClazz = Class.forName("com.alipay.mobile.common.logging.api.LoggerFactory");
            if (logClazz != null) {
                has = true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return has;
    }

    public static int AREALEVEL_CONTINENT() {
        return 1;
    }

    public static int AREALEVEL_COUNTRY() {
        return 2;
    }

    public static int AREALEVEL_PROVINCE() {
        return 3;
    }

    public static int AREALEVEL_CITY() {
        return 4;
    }

    public static int AREALEVEL_DISTRICT() {
        return 5;
    }

    public static int AREALEVEL_TOWN() {
        return 6;
    }

    public static int AREALEVEL_STREET() {
        return 10;
    }

    public static int AREALEVEL_STREET_WITH_POIS() {
        return 11;
    }

    /**
     * Written once, under the class lock in getProxy; volatile makes the fully built proxy visible
     * to threads that read it without taking the lock.
     */
    private static volatile ILBSVersionProxy proxy;

    /**
     * 判断新旧mpaas lbs
     *
     * @return true 代表新版本lbs，false代表旧版本，主要区别的是是否存在mpaas版本的MPLocationService类
     */
    public static boolean isNewVersion() {
        boolean isNewVersion;
        try {
            // Class.forName throws when the class is absent; Throwable is caught so that linkage
            // errors also yield false instead of escaping.
            Class locationClasz = Class.forName("com.alipay.mobile.mpaas.MPLocationService");
            if (locationClasz != null) {
                isNewVersion = true;
            } else {
                isNewVersion = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            isNewVersion = false;
        }
        return isNewVersion;
    }

    public static MPRequestParams createOnceLocationParams(String bizType, boolean needGeo) {
        // needGeo is what sets highAccuracy; every other request field is left to the builder.
        return MPRequestParams.newMPRequestParams().bizType(bizType).highAccuracy(needGeo).build();
    }

    public static MPRequestParams createOnceLocationParams(boolean needGeo) {
        return MPRequestParams.newMPRequestParams().bizType("mp_default_biz_type").highAccuracy(needGeo).build();
    }

    /**
     * Runs on a worker thread and returns the proxy's result directly; when OldILBSVersionProxy is
     * in place, this throws UnsupportedOperationException.
     */
    @WorkerThread
    public static ReGeocodeResult doRequestGeo(double latitude, double longitude, int areaLevel) {
        return getProxy().doRequestGeo(latitude, longitude, areaLevel);
    }

    public static MPLocation getLastKnownLocation() {
        // Uses the application context from LauncherApplicationAgent, not a caller-supplied
        // context.
        return MPLocation.create(LBSLocationManagerProxy.getInstance().getLastKnownLocation(LauncherApplicationAgent.getInstance().getApplicationContext()));
    }

    public static void userCheckIn(double latitude, double longitude, String frequent_point_id) {
        getProxy().userCheckIn(latitude, longitude, frequent_point_id);
    }

    public static void userCheckInWithLastKnownLocation(String frequent_point_id) {
        getProxy().userCheckInWithLastKnownLocation(frequent_point_id);
    }

    public static void doRequestOnceLocation(Context context, MPLBSAdapterLocationListener listener, MPRequestParams params) {
        getProxy().doRequestOnceLocation(context, listener, params);
    }

    public static void doRequestOnceLocationWithGeo(Context context, MPLBSAdapterLocationListener listener, MPRequestParams params) {
        getProxy().doRequestOnceLocationWithGeo(context, listener, params);
    }

    private static ILBSVersionProxy getProxy() {
        // Double-checked locking: the unlocked check avoids synchronising once the proxy exists,
        // and the locked recheck stops two first callers from both creating one.
        if (proxy == null) {
            synchronized (MPLBSAdapter.class) {
                if (proxy == null) {
                    proxy = LBSVersionProxyFactory.createILBSVersionProxy();
                }
            }
        }
        return proxy;
    }

    /**
     * Returns "T" for true and "F" for false; both proxies pass this string as the H5 argument of
     * requestOnceLocation.
     */
    public static String isH5(boolean isH5) {
        if (isH5) {
            return "T";
        } else {
            return "F";
        }
    }

    public static LBSLocationListener wrap(final MPLBSAdapterLocationListener listener) {
        return new LBSLocationListenerWrapper(listener);
    }

    public static class LBSLocationListenerWrapper implements LBSLocationListener {

        private final MPLBSAdapterLocationListener listener;

        public LBSLocationListenerWrapper(MPLBSAdapterLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationUpdate(LBSLocation lbsLocation) {
            // A null listener drops the update, and it is logged only if the logging class can be
            // loaded.
            if (listener == null) {
                if (hasLoggerFactory()) {
                    LoggerFactory.getTraceLogger().info("MPLBSAdapter", "lbs listener is null");
                }
            } else {
                listener.onLocationUpdate(MPLocation.create(lbsLocation));
            }
        }

        @Override
        public void onLocationFailed(int i) {
            if (listener == null) {
                if (hasLoggerFactory()) {
                    LoggerFactory.getTraceLogger().info("MPLBSAdapter", "lbs listener is null");
                }
            } else {
                // The failure code is forwarded unchanged, with the same null-listener handling as
                // updates.
                listener.onLocationFailed(i);
            }
        }
    }
}
