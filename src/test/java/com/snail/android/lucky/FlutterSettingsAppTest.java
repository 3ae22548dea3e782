/*
 * Runs micro-app 80000001 with no Flutter libraries present and checks that the native
 * SettingsActivity opens, shows the current version and a new-version tip given a stubbed upgrade
 * reply, opens an upgrade dialog on tap and logs out back to MainActivity.
 */
package com.snail.android.lucky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.activities.SettingsActivity;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.launcher.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Micro-app 80000001 opens the settings; without Flutter libraries the native screen. */
@RunWith(RobolectricTestRunner.class)
public class FlutterSettingsAppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Stubbed gateway replies are cleared after each test so they cannot reach the next one.
     */
    @After
    public void clearGateway() {
        TestSupport.clearGateway();
    }

    @Test
    public void withoutFlutterTheNativeSettingsCheckTheVersionAndLogOut() throws Exception {
        // The gateway answers the upgrade operation with latest version 2.0.0; the settings screen
        // is then expected to show the tip.
        TestSupport.gateway(folder.getRoot(),
                "{'alipay.mobile.aggrbillinfo.client.version.upgrade': {success: true, status: 202,"
                + " latestVersion: '2.0.0', memo: '更快更稳', url: 'https://x/app.apk', extInfo: '{}'}}");
        TestSupport.logIn("u1", "t1");
        // Taken before launch so logout can be checked on the same account service.
        AccountService account = TestSupport.account();
        Device device = new Device().launch(null);

        device.startApp("80000001", null);
        assertEquals(SettingsActivity.class, device.top().getClass());
        assertTrue(device.texts().contains("设置"));
        assertEquals("1.0", ((TextView) device.view("version")).getText().toString());
        assertEquals(View.VISIBLE, device.view("new_version_tip").getVisibility());

        device.tap("update_row");
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        // After the tap, the version view reads "1.0.0" instead of "1.0".
        assertEquals("1.0.0", ((TextView) device.view("version")).getText().toString());
        upgrade.dismiss();

        device.tap("logout_row");
        // Logging out must bring MainActivity to the top and leave the account logged out.
        assertEquals(MainActivity.class, device.top().getClass());
        assertFalse(account.isLogin());
    }
}
