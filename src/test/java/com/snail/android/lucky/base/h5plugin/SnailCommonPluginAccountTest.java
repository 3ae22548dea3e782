/*
 * Calls the common H5 plug-in's account actions from a page and checks the login state and the
 * screen that follows. The run logs in, reads the RPC base info, logs out, then logs in again to
 * test the two ways an invalid login is handled.
 */
package com.snail.android.lucky.base.h5plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.container.H5Container;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.account.activity.LoginActivity;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.launcher.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An H5 page reads the base info, logs out, or reports an invalid login. */
@RunWith(RobolectricTestRunner.class)
public class SnailCommonPluginAccountTest {
    @Test
    public void pageReadsBaseInfoLogsOutAndHandlesInvalidLogin() {
        Device device = new Device().launch(null);
        // The user id and token set here are the values getRpcBaseInfo must echo back.
        TestSupport.logIn("u1", "t1");

        // Called without a callback, dispatch returns the reply directly, so no pumping is needed.
        JSONObject info = H5Container.dispatch(device.top(), "getRpcBaseInfo", new JSONObject())
                .getJSONObject("result");
        assertEquals("u1", info.getString("userId"));
        assertEquals("t1", info.getString("token"));
        // Besides the account fields, the reply also reports the platform and the client version.
        assertEquals("Android", info.getString("platform"));
        assertEquals("1.0.0", info.getString("clientVersion"));

        H5Container.dispatch(device.top(), "logout", new JSONObject());
        assertFalse(TestSupport.account().isLogin());
        // The device is not pumped here, so the start of the main screen is read from the
        // application's queue of started activities.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        TestSupport.logIn("u1", "t1");
        // When goLogin is "yes", the login is cleared and the main screen comes to the top.
        H5Container.dispatch(device.top(), "handleInvalidLoginStatus", JSONObject.parseObject("{\"goLogin\":\"yes\"}"));
        device.pump(5);
        assertFalse(TestSupport.account().isLogin());
        assertEquals(MainActivity.class, device.top().getClass());

        // Without goLogin, the login screen opens instead.
        H5Container.dispatch(device.top(), "handleInvalidLoginStatus", new JSONObject());
        device.pump(5);
        assertEquals(LoginActivity.class, device.top().getClass());
    }
}
