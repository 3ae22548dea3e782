package com.alipay.apmobilesecuritysdk.commonbiz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.alipay.apmobilesecuritysdk.secstore.face.DevicesFeature;
import com.snail.android.lucky.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The installed-app list checked against the SDK's original list and the saved extra list, and
 * the device fingerprint (native, absent here).
 */
@RunWith(RobolectricTestRunner.class)
public class ApplistUtilTest {

    private static void install(Application app, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void savedListGivesVersionHeaderBitmapAndTheOtherApps() {
        new Device().launch(null);
        Application app = RuntimeEnvironment.getApplication();
        install(app, "a");
        install(app, "z.other");

        ApplistUtil.saveAppList(app, "1", "a,b");

        // original list (3 entries) then extra [a, b]: only a (bit 3) is installed
        assertArrayEquals(new byte[]{'1', 0, 0, 0, 0x10}, ApplistUtil.getTotalAppListBytes(app));
        // the scan of the extra list alone: a is bit 0 -> 0x80, in hex
        assertEquals("80", ApplistUtil.getExtraAppList(app).resultString);
        // installed apps outside both lists, after the version
        String details = ApplistUtil.getExAppListDetails2(app);
        assertEquals("1:", details.substring(0, 2));
        List<String> others = Arrays.asList(details.substring(2).split(","));
        assertTrue(others.contains("z.other"));
        assertFalse(others.contains("a"));

        // mistake: no context; and the fingerprint's native part is absent
        assertNull(DevicesFeature.getLocalDevicesFeature(null));
        assertNull(DevicesFeature.getLocalDevicesFeature(app));
    }
}
