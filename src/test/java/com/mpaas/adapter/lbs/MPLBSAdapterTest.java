/*
 * Grants both location permissions and seeds the shadow LocationManager with a last known GPS fix,
 * then asks the adapter for one location and expects that fix back as an MPLocation. It then calls
 * reverse geocoding on the old LBS proxy directly and expects UnsupportedOperationException.
 */
package com.mpaas.adapter.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alipay.mobile.mpaas.adapter.MPLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-time location request through the adapter reaches the listener as an MPLocation; the
 * old LBS build has no reverse geocoding.
 */
@RunWith(RobolectricTestRunner.class)
public class MPLBSAdapterTest {

    @Test
    public void locatesOnceAndOldBuildRefusesGeo() {
        Application app = RuntimeEnvironment.getApplication();
        // Both grants are given before the request; the listener records either the location or
        // the failure code, and the cast below fails if a code arrives instead.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The fix carries the current time and an accuracy of 12 m; latitude and longitude are
        // compared back within 1e-9.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        final List<Object> results = new ArrayList<>();
        MPLBSAdapter.doRequestOnceLocation(app, new MPLBSAdapterLocationListener() {
            @Override public void onLocationUpdate(MPLocation location) { results.add(location); }
            @Override public void onLocationFailed(int errorCode) { results.add(errorCode); }
        }, MPLBSAdapter.createOnceLocationParams("lucky_draw", false));
        // Work posted to the main looper runs only when it is idled, so results are counted after
        // this; one entry is expected, not an update plus a failure.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        MPLocation location = (MPLocation) results.get(0);
        assertEquals(30.27, location.getLatitude(), 1e-9);
        assertEquals(120.15, location.getLongitude(), 1e-9);

        // mistake: the old LBS build has no reverse geocoding
        try {
            new OldILBSVersionProxy().doRequestGeo(30.27, 120.15, MPLBSAdapter.AREALEVEL_CITY());
            fail("old LBS geocoded");
        } catch (UnsupportedOperationException expected) {
            // the old build refuses
        }
    }
}
