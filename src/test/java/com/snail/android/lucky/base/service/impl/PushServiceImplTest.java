/*
 * Checks that the push service binds the device to a user id. Binding happens through a direct
 * call, which reports success or failure to a callback, and on the login-complete broadcast;
 * logging out removes the binding. The static device-token text is reset after each test so it
 * does not carry over.
 */
package com.snail.android.lucky.base.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.mps.adapter.api.MPPush;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.BaseStringHolder;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.base.api.service.PushService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The device is bound to the user for push, by the service and on log-in, and unbound on log-out. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceImplTest {
    @After
    public void tearDown() {
        // BaseStringHolder.text is static, so it is set back to empty for later tests.
        BaseStringHolder.text = "";
    }

    @Test
    public void bindReportsAndLogInBindsWithTheDeviceToken() {
        Device device = new Device().launch(null);
        Application app = RuntimeEnvironment.getApplication();
        // The service is found through the framework's service registry by its interface name.
        PushService push = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(PushService.class.getName());
        final List<String> reported = new ArrayList<>();
        PushService.Callback callback = new PushService.Callback() {
            @Override public void onSuccess() { reported.add("success"); }
            @Override public void onFail() { reported.add("fail"); }
        };

        // A valid user id reports success, and the push SDK records that user as bound.
        push.bindPush(app, "uid1", "tok", callback);
        TestSupport.until(device, () -> reported.size() == 1);
        assertEquals("[success]", reported.toString());
        assertEquals("uid1", MPPush.getBoundUserId(app));

        // An empty user id reports fail. A null callback is allowed: uid2 is still bound.
        push.bindPush(app, "", "tok", callback);
        push.bindPush(app, "uid2", "tok", null);
        // The two calls finish in any order, so the test waits for both the second report and the
        // new binding.
        TestSupport.until(device, () -> reported.size() == 2 && "uid2".equals(MPPush.getBoundUserId(app)));
        // The empty-id call is the only one with a callback, so its fail is the second entry.
        assertEquals("[success, fail]", reported.toString());
        assertEquals("uid2", MPPush.getBoundUserId(app));

        // the push SDK handed a device token; the account then logs in
        BaseStringHolder.text = "device-token";
        TestSupport.logIn("u9", "t9");
        // The login_complete broadcast with login_result true makes the service bind the user who
        // just logged in.
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("com.snail.android.action.login_complete").putExtra("login_result", true));
        TestSupport.until(device, () -> "u9".equals(MPPush.getBoundUserId(app)));
        assertEquals("u9", MPPush.getBoundUserId(app));

        // logging out unbinds the device from that user
        TestSupport.account().logout(null);
        // The unbind happens asynchronously, so the test polls until the bound id is null.
        TestSupport.until(device, () -> MPPush.getBoundUserId(app) == null);
        assertNull(MPPush.getBoundUserId(app));
    }
}
