/*
 * Starts the home micro-app 60000001 through Device with a tabId bundle, then checks which
 * ViewPager item and tab are selected. tabId counts from 1 while getCurrentItem counts from 0, so
 * "2" lands on item 1 and "4" on item 3. A non-numeric tabId falls back to item 0. restart hands a
 * new start to the running MainActivity through onNewIntent instead of creating another one. The
 * tests also cover the login gate on the fourth tab, a logout that returns to item 0, and the
 * double back press that exits.
 */
package com.snail.android.lucky.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.account.activity.LoginActivity;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.base.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Home (micro-app 60000001) opens on the tab its start names, and the user switches tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnTheNamedTabThenSwitchesAndExitsOnSecondBack() {
        Device device = new Device().startApp("60000001", tab("2"));
        MainActivity main = (MainActivity) device.top();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertTrue(main.tabController.tabs.get(1).isSelected());

        // A second start without tabId reaches the running (singleTask) home: back to tab 0.
        restart(main, new Bundle());
        assertEquals(0, main.viewPager.getCurrentItem());

        // Logged out, the mine tab asks for login first and stays unselected.
        main.tabController.tabs.get(3).performClick();
        device.pump(10);
        assertEquals(LoginActivity.class, device.top().getClass());
        assertEquals(0, main.viewPager.getCurrentItem());
        // The login screen is closed so that the following back presses reach MainActivity.
        device.top().finish();
        device.pump(5);

        // The first back only shows a toast and keeps the activity alive; the second press, right
        // after it, finishes it.
        device.back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        device.back();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabIdThatIsNoNumberOpensHome() {
        MainActivity main = (MainActivity) new Device().startApp("60000001", tab("abc")).top();

        assertEquals(0, main.viewPager.getCurrentItem());
        assertTrue(main.tabController.tabs.get(0).isSelected());
    }

    @Test
    public void logoutOnTheMineTabReturnsHome() {
        // The user is logged in before the start so that tabId "4" can open the mine tab directly;
        // logged out, it would be refused as in the first test.
        TestSupport.logIn("u1", "t1");
        AccountService account = TestSupport.account();
        Device device = new Device().startApp("60000001", tab("4"));
        MainActivity main = (MainActivity) device.top();
        assertEquals(3, main.viewPager.getCurrentItem());

        // The logout is called on the service itself, so the move to item 0 comes from
        // MainActivity reacting to it, not from a new start.
        account.logout(null);
        device.pump(5);

        assertEquals(0, main.viewPager.getCurrentItem());
    }

    /**
     * Builds a start bundle that holds only the tabId string.
     */
    private static Bundle tab(String tabId) {
        Bundle bundle = new Bundle();
        bundle.putString("tabId", tabId);
        return bundle;
    }

    /** Starts 60000001 again; MainActivity is singleTask, so its intent reaches the running one. */
    private static void restart(MainActivity main, Bundle params) {
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp("", "60000001", params);
        // The started intent is taken from the shadow application and must target MainActivity
        // before it is delivered by hand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The intent is delivered to the same object the test holds, so the later asserts read
        // that instance's updated pager.
        new Instrumentation().callActivityOnNewIntent(main, next);
        // Idling the main looper runs work posted from onNewIntent, such as the pager move, before
        // the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
