/*
 * Checks the location adapter's models. `MPLocation.create` returns null for no fix and otherwise
 * copies the fix's fields, which must survive a Parcel round trip. `MPRequestParams.convert` moves
 * every builder field onto the service's own `MPRequestParams` class.
 */
package com.alipay.mobile.mpaas.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.alipay.mobile.common.lbs.LBSLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The LBS adapter's location and request models. */
@RunWith(RobolectricTestRunner.class)
public class MPLocationTest {
    @Test
    public void locationIsCopiedAndSurvivesParcelAndNoLocationGivesNull() {
        // No fix yields no location object rather than an empty one.
        assertNull(MPLocation.create(null));

        LBSLocation fix = new LBSLocation();
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setCity("杭州市");
        fix.setLocationtime(1234L);
        MPLocation location = MPLocation.create(fix);
        Parcel parcel = Parcel.obtain();
        location.writeToParcel(parcel, 0);
        // Writing leaves the parcel positioned at its end, so it is rewound before `CREATOR` reads
        // it.
        parcel.setDataPosition(0);
        MPLocation back = MPLocation.CREATOR.createFromParcel(parcel);
        // A delta of 0 asks for the exact double to come back from the parcel.
        assertEquals(30.27, back.getLatitude(), 0);
        assertEquals(120.15, back.getLongitude(), 0);
        assertEquals("杭州市", back.getCity());
        assertEquals(Long.valueOf(1234L), back.getLocationtime());
    }

    @Test
    public void requestParamsConvertToTheServiceParams() {
        // The builder sets cacheTime to 30000 and overTime to 5000, which come back below as the
        // long values 30000 and 5000.
        MPRequestParams params = MPRequestParams.newMPRequestParams().bizType("biz").highAccuracy(true)
                .cacheTime(30000).overTime(5000).isH5(true).build();
        // The target class has the same simple name in another package, hence the fully qualified
        // type.
        com.alipay.mobile.mpaas.MPRequestParams converted = MPRequestParams.convert(params);
        assertEquals("biz", converted.getBizType());
        assertTrue(converted.isHighAccuracy());
        assertEquals(30000L, converted.getCacheTime());
        assertEquals(5000L, converted.getOverTime());
        assertTrue(converted.isH5());
    }
}
