/*
 * Opens the place picker twice. With both location permissions granted, a tap on the title bar's
 * right button ends the activity with RESULT_OK and `success` set to false. With the permissions
 * denied, the activity asks for them with request code 0, and a denial closes it with
 * RESULT_CANCELED and no result intent.
 */
package com.alipay.mobile.h5plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Button;

import com.alipay.mobile.antui.basic.AUTitleBar;
import com.alipay.mpaasadapter.R;
import com.snail.android.lucky.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The place picker answers the "选择" tap; without the location permission it closes with no answer. */
@RunWith(RobolectricTestRunner.class)
public class H5ChooseLocationActivityTest {
    @Test
    public void chooseAnswersAndDeniedPermissionClosesWithoutAnswer() {
        new Device().launch(null);
        // Both the fine and the coarse location permissions are granted before the activity is
        // built, so the first instance starts without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        H5ChooseLocationActivity activity = Robolectric.buildActivity(H5ChooseLocationActivity.class).setup().get();
        // The choose action is the right button of the title bar inside the layout's `title_bar`.
        Button choose = ((AUTitleBar) activity.findViewById(R.id.title_bar)).getRightButton();
        assertEquals("选择", choose.getText().toString());

        choose.performClick();
        // no nearby place could be searched here (no map service), so the answer says so
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default of true makes this pass only when the result explicitly carries `success`
        // false.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("success", true));
        assertTrue(activity.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        H5ChooseLocationActivity denied = Robolectric.buildActivity(H5ChooseLocationActivity.class).setup().get();
        // A denied start makes the activity ask for permission, and it uses request code 0.
        assertEquals(0, shadowOf(denied).getLastRequestedPermission().requestCode);
        denied.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(denied).getResultCode());
        // The activity finishes with no result intent set at all, not an intent reporting failure.
        assertNull(shadowOf(denied).getResultIntent());
    }
}
