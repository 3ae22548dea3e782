/*
 * Drives the checkAndRequestPermissions JSAPI with H5Container.dispatch on the top activity and
 * collects each reply in one list, so index 0 and index 1 are the first and second answers in call
 * order. An empty permission list answers right away with hasPermissions "true". A camera request
 * starts RequestPermissionsActivity instead. Its denied result answers "false" and shows a dialog
 * naming the permission, and that dialog's button starts the system app-details screen for the
 * app's package.
 */
package com.snail.android.lucky.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.container.H5Container;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An H5 page asks for runtime permissions; a refusal answers false and points to the app settings. */
@RunWith(RobolectricTestRunner.class)
public class RequestPermissionsActivityTest {
    @Test
    public void deniedPermissionAnswersFalseAndOffersSettings() {
        Device device = new Device().launch(null);
        // The asserts below read results.get(0) and results.get(1), so they depend on replies
        // being appended in dispatch order.
        final List<JSONObject> results = Collections.synchronizedList(new ArrayList<JSONObject>());

        H5Container.dispatch(device.top(), "checkAndRequestPermissions",
                JSONObject.parseObject("{\"permissions\":[],\"permissionNames\":[]}"), results::add);
        // With nothing to check, the reply is already in the list before any pump; otherwise
        // get(0) would throw.
        assertEquals("true", results.get(0).getJSONObject("result").getString("hasPermissions"));

        H5Container.dispatch(device.top(), "checkAndRequestPermissions", JSONObject.parseObject(
                "{\"permissions\":[\"android.permission.CAMERA\"],\"permissionNames\":[\"相机\"]}"), results::add);
        device.pump(3);
        Activity asking = device.top();
        assertEquals(RequestPermissionsActivity.class, asking.getClass());
        // The activity must have called requestPermissions with code 1000, and the result below is
        // fed back under that same code.
        assertEquals(1000, shadowOf(asking).getLastRequestedPermission().requestCode);

        // The result is delivered directly rather than through a system prompt, and it is this
        // denial that makes the second reply false.
        asking.onRequestPermissionsResult(1000, new String[]{"android.permission.CAMERA"},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("false", results.get(1).getJSONObject("result").getString("hasPermissions"));
        Dialog dialog = TestSupport.dialog();
        List<String> texts = TestSupport.texts(dialog.getWindow().getDecorView());
        // The assert message prints every text found, and the name from permissionNames must
        // appear wrapped in 【】.
        assertTrue(texts.toString(), texts.contains("权限提示") && texts.toString().contains("【相机】"));

        // Tapping the dialog's action button must start the app-details settings screen, whose
        // data URI is package: followed by the application id.
        TestSupport.withText(dialog.getWindow().getDecorView(), "去开启").performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.snail.android.lucky", settings.getDataString());
    }
}
