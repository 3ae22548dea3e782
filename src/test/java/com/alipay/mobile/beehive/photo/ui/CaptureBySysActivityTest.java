/*
 * Drives `CaptureBySysActivity` in three passes. The first grants whatever permission the activity
 * asks for and sees it start the system camera. The second returns RESULT_OK from the camera and
 * expects the static listener to get the cache path and the activity to finish. The third cancels
 * and expects no call to the listener, though the activity still finishes.
 */
package com.alipay.mobile.beehive.photo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.snail.android.lucky.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Once the camera permission is granted, the system camera takes a photo into the app's cache and the path goes to the listener. */
@RunWith(RobolectricTestRunner.class)
public class CaptureBySysActivityTest {
    @Test
    public void capturedPhotoPathReachesTheListenerAndCancelReachesNothing() {
        new Device().launch(null);
        // This first instance is only used to learn which permissions the activity requests.
        CaptureBySysActivity asking = Robolectric.buildActivity(CaptureBySysActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Each entry of a new int array is 0, which is PERMISSION_GRANTED, so this reports every
        // requested permission as granted.
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(asking).getNextStartedActivity().getAction());
        // Grants the camera permission on the application, so the instances built below can start
        // the camera right away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final List<String> paths = new ArrayList<>();
        // The listener is a static field, so it is cleared at the end to keep it from reaching
        // later tests.
        CaptureBySysActivity.sListener = new CaptureBySysActivity.CaptureListener() {
            @Override
            public void onAction(String path) {
                paths.add(path);
            }
        };

        CaptureBySysActivity activity = Robolectric.buildActivity(CaptureBySysActivity.class).setup().get();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The result carries no data intent, so the path the listener receives cannot come from
        // the result.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(1, paths.size());
        // The photo path is expected to end with the fixed temporary capture file under the app's
        // cache.
        assertTrue(paths.get(0).endsWith("jiyang/camera/__tmp_capture.jpg"));
        assertTrue(activity.isFinishing());

        CaptureBySysActivity cancelled = Robolectric.buildActivity(CaptureBySysActivity.class).setup().get();
        // A cancelled capture must leave the listener count at one.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(1, paths.size());
        assertTrue(cancelled.isFinishing());
        CaptureBySysActivity.sListener = null;
    }
}
